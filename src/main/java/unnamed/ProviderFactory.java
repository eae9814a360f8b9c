/*
 * An injection factory for PositionChangeListener. It holds four providers, and on each get() it
 * takes a Context, an EventStore, an ApiService and a Store from them and passes them to
 * PositionListenerModule.providePositionChangeListener. Nothing is cached here, so every get()
 * asks the providers again and returns whatever the module method builds. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements JavaxProvider<PositionChangeListener> {
   public final InstanceProvider<Context> contextProvider;
   public final InstanceProvider<EventStore> eventStoreProvider;
   public final InstanceProvider<ApiService> apiServiceProvider;
   public final InstanceProvider<Store> storeProvider;

   public ProviderFactory(InstanceProvider<Context> contextProvider, InstanceProvider<EventStore> eventStoreProvider,
                          InstanceProvider<ApiService> apiServiceProvider, InstanceProvider<Store> storeProvider) {
      this.contextProvider = contextProvider;
      this.eventStoreProvider = eventStoreProvider;
      this.apiServiceProvider = apiServiceProvider;
      this.storeProvider = storeProvider;
   }

   @Override
   public PositionChangeListener get() {
      // The providers are read in the same order as provide's parameters, on every call.
      return provide(this.contextProvider.get(), this.eventStoreProvider.get(),
            this.apiServiceProvider.get(), this.storeProvider.get());
   }

   public static ProviderFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<EventStore> eventStoreProvider,
                                        InstanceProvider<ApiService> apiServiceProvider, InstanceProvider<Store> storeProvider) {
      return new ProviderFactory(contextProvider, eventStoreProvider, apiServiceProvider, storeProvider);
   }

   public static PositionChangeListener provide(Context context, EventStore eventStore,
                                                ApiService apiService, Store store) {
      PositionChangeListener listener = PositionListenerModule.providePositionChangeListener(context, eventStore, apiService, store);
      // A null from the module is rejected at once, with a message about @Provides methods that
      // are not @Nullable, instead of being passed on to callers.
      Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
      return (PositionChangeListener) listener;
   }
}
