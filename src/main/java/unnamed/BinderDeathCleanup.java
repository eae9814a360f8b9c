/*
 * Runnable that removes a client's entry from the connection's map, keyed by the callbacks'
 * binder, and unregisters that entry's death notification on the binder.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class BinderDeathCleanup implements Runnable {

    public final MediaBrowserServiceCompat.j connection;
    public final MediaBrowserServiceCompat.k callbacks;

    public BinderDeathCleanup(
            final MediaBrowserServiceCompat.j connection,
            final MediaBrowserServiceCompat.k callbacks) {
        this.connection = connection;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        final IBinder binder = callbacks.asBinder();
        final MediaBrowserServiceCompat.b record = connection.this$0.c.remove(binder);
        // If nothing was stored under that binder, there is nothing to unlink.
        if (record != null) {
            binder.unlinkToDeath(record, 0);
        }
    }

}
