/*
 * The app-wide preferences before the application has a context: defaults on read, writes dropped.
 */
package unnamed;

public class NullGlobalPreferences extends PreferenceStore {
    public NullGlobalPreferences() {
        super(null);
    }

    public static NullGlobalPreferences createInstance() {
        return new NullGlobalPreferences();
    }
}
