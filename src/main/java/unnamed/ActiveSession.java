/*
 * The session of a logged-in user, kept by SessionStore in its SharedPreferences file, so a new
 * instance made after a restart finds the same user and token until clear.
 */
package unnamed;

import android.content.Context;

public class ActiveSession extends SessionStore {

    public ActiveSession(Context context) {
        super(context);
    }

    public static Session createInstance(Context context) {
        return new ActiveSession(context);
    }
}
