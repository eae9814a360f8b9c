/*
 * Loads a media item for a browser client on behalf of the service binder. The client is
 * identified by the binder of its callback, which must already be in the service's connection map.
 * If it is not there, a warning naming the media id is logged and the receiver gets nothing.
 * Otherwise the service loads the item for mediaId using that connection and result receiver.
 */
package unnamed;

import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public class MediaItemRunnable implements Runnable {
    public final MediaBrowserServiceCompat.ServiceBinderImpl serviceCallbacks;
    public final MediaBrowserServiceCompat.ServiceCallbacks callback;
    public final String mediaId;
    public final ResultReceiver receiver;

    public MediaItemRunnable(MediaBrowserServiceCompat.ServiceBinderImpl serviceBinder, MediaBrowserServiceCompat.ServiceCallbacks callback, String mediaId, ResultReceiver receiver) {
        this.serviceCallbacks = serviceBinder;
        this.callback = callback;
        this.mediaId = mediaId;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        IBinder binder = this.callback.asBinder();
        MediaBrowserServiceCompat.ConnectionRecord connection = this.serviceCallbacks.this$0.mConnections.get(binder);
        if (connection == null) {
            Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + this.mediaId);
        } else {
            this.serviceCallbacks.this$0.performLoadItem(this.mediaId, connection, this.receiver);
        }

    }
}
