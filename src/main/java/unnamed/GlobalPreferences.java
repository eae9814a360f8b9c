/*
 * The app-wide preferences kept in the "GlobalPreferences" SharedPreferences file.
 */
package unnamed;

import android.content.Context;

public class GlobalPreferences extends PreferenceStore {
    public static final String NAME = "GlobalPreferences";

    public GlobalPreferences(Context context) {
        // The application context keeps the store from holding on to an activity; every instance
        // shares the same private preferences file.
        super(context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static GlobalPreferences createInstance(Context context) {
        return new GlobalPreferences(context);
    }
}
