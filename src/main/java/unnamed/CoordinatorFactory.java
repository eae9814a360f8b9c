/*
 * Builds a fresh CursorMapper on every get, resolving each of its four providers at that moment
 * and passing the results in constructor order.
 */
package unnamed;

public final class CoordinatorFactory implements JavaxProvider<CursorMapper> {
   public final InstanceProvider<Store> moduleProvider;
   public final InstanceProvider<Store> appProvider;
   public final InstanceProvider<CacheConfig> settingsProvider;
   public final InstanceProvider<ConfigSource> configProvider;

   /**
    * Fields are assigned as given, and none is checked for null.
    */
   public CoordinatorFactory(InstanceProvider<Store> moduleProvider, InstanceProvider<Store> appProvider, InstanceProvider<CacheConfig> settingsProvider, InstanceProvider<ConfigSource> configProvider) {
      this.moduleProvider = moduleProvider;
      this.appProvider = appProvider;
      this.settingsProvider = settingsProvider;
      this.configProvider = configProvider;
   }

   public static CoordinatorFactory create(InstanceProvider<Store> moduleProvider, InstanceProvider<Store> appProvider, InstanceProvider<CacheConfig> settingsProvider, InstanceProvider<ConfigSource> configProvider) {
      return new CoordinatorFactory(moduleProvider, appProvider, settingsProvider, configProvider);
   }

   @Override
   public CursorMapper get() {
      // Two providers both yield Store, so swapping moduleProvider and appProvider here would
      // still compile but feed the mapper the other instance.
      return new CursorMapper(this.moduleProvider.get(), this.appProvider.get(), this.settingsProvider.get(), this.configProvider.get());
   }
}
