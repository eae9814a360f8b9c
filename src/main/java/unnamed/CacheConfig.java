/*
 * Cache settings, read through abstract getters and created through builder(), which returns the
 * CacheConfigValue.CacheConfigBuilder implementation. DEFAULT is built once, when the class loads.
 */
package unnamed;

public abstract class CacheConfig {
    public static final CacheConfig DEFAULT;

    public abstract int getMaxEntries();

    public abstract long getMaxBytes();

    public abstract int getMaxThreads();

    public abstract int getPageSize();

    public abstract long getMaxAgeMillis();

    abstract static class Builder {
        public abstract CacheConfig build();

        public abstract Builder setMaxAgeMillis(long millis);

        public abstract Builder setMaxBytes(long bytes);

        public abstract Builder setMaxEntries(int count);

        public abstract Builder setMaxThreads(int count);

        public abstract Builder setPageSize(int size);

        public Builder() {
        }
    }

    public static Builder builder() {
        return new CacheConfigValue.CacheConfigBuilder();
    }

    static {
        // In the defaults, 10485760 bytes is 10 MiB, 604800000 ms is seven days and a page size of
        // 81920 is 80 KiB.
        Builder builder = builder();
        builder.setMaxBytes(10485760L);
        builder.setMaxEntries(200);
        builder.setMaxThreads(10000);
        builder.setMaxAgeMillis(604800000L);
        builder.setPageSize(81920);
        DEFAULT = builder.build();
    }
}
