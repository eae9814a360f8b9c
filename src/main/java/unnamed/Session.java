/*
 * Abstract value type for a session holding a context, two clocks and a name; create always
 * returns a DefaultSession built from its arguments.
 */
package unnamed;

import android.content.Context;

public abstract class Session {

    public static Session create(Context context,
            Clock primary,
            Clock secondary,
            String name) {
        return new DefaultSession(context, primary, secondary, name);
    }

    public abstract Context context();

    public abstract Clock primary();

    public abstract Clock secondary();

    public abstract String name();

}
