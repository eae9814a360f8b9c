/*
 * Supplies an ApiService by resolving a Store from its provider on each get and passing it to
 * ModuleProviders.provideApiService.
 */
package unnamed;

public final class ProvidesFactory implements JavaxProvider<ApiService> {
   public final InstanceProvider<Store> moduleProvider;

   public ProvidesFactory(InstanceProvider<Store> moduleProvider) {
      this.moduleProvider = moduleProvider;
   }

   public static ProvidesFactory create(InstanceProvider<Store> moduleProvider) {
      return new ProvidesFactory(moduleProvider);
   }

   public static ApiService proxyProvidesManager(Store store) {
      ApiService apiService = ModuleProviders.provideApiService(store);
      // A null result fails here with the stated message instead of reaching callers.
      Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
      return apiService;
   }

   @Override
   public ApiService get() {
      return proxyProvidesManager(this.moduleProvider.get());
   }
}
