/*
 * Static facade over configuration values: a shared instance made by the no-argument constructor
 * wraps a DefaultConfigSupplier, and each static getter fetches a ConfigValues through get() and
 * reads one field from it.
 */
package unnamed;

public final class ConfigFlags implements ValueSupplier {
    /**
     * This field is public and not final; every static getter reads through it, so replacing it
     * changes what they all return.
     */
    public static ConfigFlags instance = new ConfigFlags();
    public final ValueSupplier<ConfigValues> delegate;

    public ConfigFlags(ValueSupplier<ConfigValues> supplier) {
        this.delegate = SupplierWrapper.wrap(supplier);
    }

    public static boolean isEnabled() {
        // The cast is needed because get() is declared to return Object.
        return ((ConfigValues) instance.get()).isEnabled();
    }

    public static double getRatio() {
        return ((ConfigValues) instance.get()).getRatio();
    }

    public static long getLimit() {
        return ((ConfigValues) instance.get()).getLimit();
    }

    public static long getTimeout() {
        return ((ConfigValues) instance.get()).getTimeout();
    }

    public static String getName() {
        return ((ConfigValues) instance.get()).getName();
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }

    public ConfigFlags() {
        this(SupplierWrapper.wrap(new DefaultConfigSupplier()));
    }
}
