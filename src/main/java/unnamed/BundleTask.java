/*
 * Runnable holding a BundleReceiver and a Bundle; running it delivers the Bundle to that
 * receiver's listener.
 */
package unnamed;

import android.os.Bundle;

public class BundleTask implements Runnable {

	public final BundleReceiver target;
	public final Bundle arguments;
	
	public BundleTask(BundleReceiver target, Bundle arguments) {
        this.target = target;
        this.arguments = arguments;
    }

	@Override
	public void run() {
        // The listener is read when run executes, not at construction.
        target.listener.onBundleReceived(arguments);
	}

}
