/* A value kept under a key in shared preferences, with its default; LongSharedPreference extends it. */
package unnamed;

public abstract class SharedPreferenceValue<T> {
    public final Object registry;
    public final String key;
    public final T defaultValue;

    public SharedPreferenceValue(Object registry, String key, T defaultValue) {
        this.registry = registry;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
