/*
 * Hands out view models cached per key in a ViewModelStore and builds missing ones through a
 * pluggable Factory. create derives a key from the class's canonical name. getViewModelByKey
 * reuses the stored object when it is an instance of the requested class; otherwise it asks the
 * factory for a new one and stores it under the same key. NewInstanceFactory uses the no-argument
 * constructor, while AndroidViewModelFactory passes its Application to AndroidViewModel subclasses
 * and falls back to its parent for every other class.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class ViewModelProvider {
    public final Factory factory;
    public final ViewModelStore store;

    public interface Factory {
        <T extends ViewModel> T create(Class<T> cls);
    }

    public static class NewInstanceFactory implements Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    public static class AndroidViewModelFactory extends NewInstanceFactory {
        public static AndroidViewModelFactory sInstance;
        public Application application;

        /**
         * Creates one shared instance on the first call; later calls return that first instance
         * and ignore their application argument.
         */
        public static AndroidViewModelFactory getInstance(Application application) {
            if (sInstance == null) {
                sInstance = new AndroidViewModelFactory(application);
            }
            return sInstance;
        }

        public AndroidViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Only AndroidViewModel subclasses get the Application constructor. A subclass without
            // a public constructor taking exactly one Application ends in NoSuchMethodException,
            // which is rethrown wrapped in a RuntimeException.
            if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{this.application});
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e2) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e2);
                } catch (InstantiationException e3) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e3);
                } catch (InvocationTargetException e4) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e4);
                }
            }
            return super.create(modelClass);
        }
    }

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    public <T extends ViewModel> T create(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName != null) {
            // Example: for com.example.Foo the key is the fixed prefix followed by
            // com.example.Foo, so every request for that class through the same store shares one
            // instance.
            return getViewModelByKey("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
        // Local and anonymous classes have a null canonical name, so no stable key can be built
        // for them.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public <T extends ViewModel> T getViewModelByKey(String key, Class<T> modelClass) {
        ViewModel viewModel = this.store.get(key);
        // isInstance is also false for null, so both a missing entry and an entry of another class
        // under this key fall through to the factory, and the new object replaces whatever was
        // stored there.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T viewModel2 = this.factory.create(modelClass);
        this.store.put(key, viewModel2);
        return viewModel2;
    }
}
