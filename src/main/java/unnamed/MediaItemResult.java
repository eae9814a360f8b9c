/*
 * Turns a single media item lookup result into a Parcel sent through a result callback.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

public class MediaItemResult extends MediaBrowserServiceCompat.i<MediaBrowserCompat.MediaItem> {
    public final MediaBrowserServiceCompat.e serviceCallbacks;
    public final MediaCallbacks.ResultCallback callback;

    public MediaItemResult(MediaBrowserServiceCompat.e serviceCallbacks, Object id, MediaCallbacks.ResultCallback callback) {
        super(id);
        this.serviceCallbacks = serviceCallbacks;
        this.callback = callback;
    }

    @Override
    public void a(MediaBrowserCompat.MediaItem item)
    {
        // A null item is passed on as a null result rather than an empty parcel.
        if (item == null)
        {
            callback.sendResult((Object) null);
        }
        else
        {
            // The parcel is filled by the item's own writeToParcel with no flags, and the callback
            // gets the parcel itself.
            final Parcel pContentProviderResult = Parcel.obtain();
            item.writeToParcel(pContentProviderResult, 0);
            callback.sendResult(pContentProviderResult);
        }
    }

}
