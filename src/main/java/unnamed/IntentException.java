/*
 * Checked exception that carries an Intent alongside its message, kept in the public intent field.
 */
package unnamed;

import android.content.Intent;

public class IntentException extends Exception {
    public final Intent intent;

    public IntentException(String description, Intent intentToRecover) {
        super(description);
        this.intent = intentToRecover;
    }
}
