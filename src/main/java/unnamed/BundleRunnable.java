/*
 * Holds an event code and its extras so that running this later passes both to the owner's
 * callback, on whichever thread runs it.
 */
package unnamed;

import android.os.Bundle;

public class BundleRunnable
        implements Runnable {

    public final BundleReceiver           owner;
    public final int                      code;
    public final Bundle                   extras;
    public BundleRunnable(BundleReceiver owner, int code, Bundle extras) {
        this.owner = owner;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public void run() {
        owner.callback.onEvent(code, extras);
    }
}
