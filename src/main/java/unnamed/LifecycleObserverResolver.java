/*
 * Turns an arbitrary observer object into a RequestHandler in one of four ways: it wraps the
 * observer, passes it through, builds generated adapter objects for it, or falls back to
 * reflection. createAdapter asks getAdapterKind, which memoizes computeAdapterKind per class in
 * resultCache. A result of 2 also leaves that class's adapter constructors in constructorCache for
 * createAdapter to instantiate. computeAdapterKind recurses into observer superclasses and
 * interfaces, so those are resolved and cached before a subclass merges their constructor lists.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleObserverResolver {
    public static Map<Class, Integer> resultCache = new HashMap<>();
    /**
     * Has an entry for each class that computeAdapterKind resolved to 2; the lookups here assume
     * that entry exists.
     */
    public static Map<Class, List<Constructor<? extends ResultCallback2>>> constructorCache = new HashMap<>();

    public static RequestHandler createAdapter(Object observer) {
        if (observer instanceof ItemEventListener) {
            return new FullLifecycleObserverAdapter((ItemEventListener) observer);
        } else if (observer instanceof RequestHandler) {
            return (RequestHandler)observer;
        }

        Class klass = observer.getClass();
        if (getAdapterKind(klass) == 2) {
            List<Constructor<? extends ResultCallback2>> constructors = constructorCache.get(klass);
            // Several constructors arise only from merged supertypes; each one builds an adapter
            // around the same observer, and a composite wraps them all.
            if (constructors.size() == 1) {
                final ResultCallback2 generatedAdapter = instantiate(constructors.get(0), observer);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            } else {
                ResultCallback2[] adapters = new ResultCallback2[constructors.size()];
                for (int i = 0; i < constructors.size(); i++) {
                    adapters[i] = instantiate(constructors.get(i), observer);
                }

                return new CompositeGeneratedAdaptersObserver(adapters);
            }
        }

        return new ReflectiveGenericLifecycleObserver(observer);
    }

    // 2: generated adapter constructors are cached for the class, 1: reflective fallback
    public static int getAdapterKind(Class<?> klass) {
        if (resultCache.containsKey(klass)) {
            return resultCache.get(klass);
        }

        int type = computeAdapterKind(klass);
        resultCache.put(klass, type);
        return type;
    }

    public static int computeAdapterKind(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no adapter class name can be
        // formed and they use reflection.
        if (klass.getCanonicalName() == null) {
            return 1;
        }

        Constructor<? extends ResultCallback2> constructor = findAdapterConstructor(klass);
        if (constructor != null) {
            constructorCache.put(klass, Collections.<Constructor<? extends ResultCallback2>>singletonList(constructor));
            return 2;
        }

        // Lifecycle methods declared on the class itself force reflection, even when its
        // supertypes have generated adapters.
        if (LifecycleMethodsCache.instance.hasLifecycleMethods(klass)) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends ResultCallback2>> constructors = null;
        if (isObserverClass(superclass)) {
            // Any observer supertype that needs reflection makes this class reflective too;
            // otherwise the supertype's list is copied, so later addAll calls leave its cached
            // list unchanged.
            if (getAdapterKind(superclass) == 1) {
                return 1;
            }
            constructors = new ArrayList<>(constructorCache.get(superclass));
        }

        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isObserverClass(intrface)) {
                continue;
            }

            if (getAdapterKind(intrface) == 1) {
                return 1;
            }
            if (constructors == null) {
                constructors = new ArrayList<>();
            }
            constructors.addAll(constructorCache.get(intrface));
        }
        if (constructors != null) {
            constructorCache.put(klass, constructors);
            return 2;
        }
        return 1;
    }

    public static boolean isObserverClass(Class<?> klass) {
        return klass != null && BaseListener.class.isAssignableFrom(klass);
    }

    /**
     * For canonical name a.b.Outer.Inner in package a.b, the name becomes Outer.Inner, then
     * Outer_Inner_LifecycleAdapter, and is loaded as a.b.Outer_Inner_LifecycleAdapter. A missing
     * class yields null, but a class that lacks a constructor taking klass throws.
     */
    public static Constructor<? extends ResultCallback2> findAdapterConstructor(Class<?> klass) {
        final Package pack = klass.getPackage();
        final String packageName = pack != null ? pack.getName() : "";
        String fullClassName = klass.getCanonicalName();
        if (!packageName.isEmpty()) {
            fullClassName = fullClassName.substring(packageName.length() + 1);
        }
        String adapterName = adapterClassName(fullClassName);
        try {
            if (!packageName.isEmpty()) {
                adapterName = packageName + "." + adapterName;
            }
            final Class<?> clz = Class.forName(adapterName);
            final Constructor<?> constructor = clz.getDeclaredConstructor(klass);
            // Generated constructors need not be public; this lets newInstance call them.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return (Constructor<? extends ResultCallback2>) constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String adapterClassName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    /**
     * Every reflective failure, including an exception thrown inside the adapter constructor, is
     * rethrown as a RuntimeException.
     */
    public static ResultCallback2 instantiate(
            Constructor<? extends ResultCallback2> constructor,
            Object observer) {
        try {
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
