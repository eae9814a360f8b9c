/*
 * Holds an intent, a host and a request code; redirect starts the intent for a result through the
 * host, and does nothing when the intent is null.
 */
package unnamed;

import android.content.Intent;

public final class IntentLauncher extends RedirectDialogListener {
    public final Intent intent;
    public final ActivityHost activity;
    public final int requestCode;

    public IntentLauncher(final Intent intent, final ActivityHost activity, final int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect() {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
