/*
 * Deferred step that adds a media subscription for a client. It looks up the connection registered
 * for the callback's binder, then forwards the client id, binder and options to the enclosing
 * service; if no connection exists it logs a warning instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public class AddSubscriptionTask implements Runnable {
    public final MediaBrowserServiceCompat.j service;
    public final String clientId;
    public final IBinder binder;
    public final Bundle options;
    public final MediaBrowserServiceCompat.k callback;

    public AddSubscriptionTask(MediaBrowserServiceCompat.j service, MediaBrowserServiceCompat.k callback, String clientId, IBinder binder, Bundle options) {
        this.service = service;
        this.callback = callback;
        this.clientId = clientId;
        this.binder = binder;
        this.options = options;
    }

    @Override
    public void run() {
        IBinder callbackBinder = this.callback.asBinder();
        // Connections are keyed by the callback's binder, so a callback that never registered
        // gives null here.
        MediaBrowserServiceCompat.b connection = this.service.this$0.c.get(callbackBinder);
        if (connection == null) {
            // The request is dropped, not queued, and it is never retried.
            Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + this.clientId);
        } else {
            this.service.this$0.a(this.clientId, connection, this.binder, this.options);
        }
    }
}
