/*
 * Carries an int code with a message and an Intent.
 */
package unnamed;

import android.content.Intent;

public class CodedIntent extends IntentException {
    public final int code;

    public CodedIntent(int code, String s, Intent intent) {
        super(s, intent);
        this.code = code;
    }
}
