/*
 * Supplies fixed defaults: the events package name, the default CacheConfig and the ConfigSource
 * default priority.
 */
package unnamed;

public abstract class TransportDefaults {
    public static String getEventsPackageName() {
        return "com.google.android.datatransport.events";
    }

    public static CacheConfig getDefaultSettings() {
        return CacheConfig.DEFAULT;
    }

    public static int getDefaultPriority() {
        return ConfigSource.DEFAULT_PRIORITY;
    }
}
