/*
 * Turns a media browser result of media items into a list of parcels and hands that list to a
 * bridge callback. Each item is written into its own freshly obtained Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class ChildrenResultCallback
        extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public final MediaBrowserServiceCompat.d result;
    public final MediaBrowserServiceBridge.ResultCallback callback;

    public ChildrenResultCallback(
            MediaBrowserServiceCompat.d result,
            Object id,
            MediaBrowserServiceBridge.ResultCallback callback) {
        super(id);
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void a(List<MediaBrowserCompat.MediaItem> items) {
        // A null item list is passed on as null rather than as an empty list, so the callback can
        // tell the two apart.
        List<Parcel> results = null;
        if (items != null) {
            results = new ArrayList<>();
            for (MediaBrowserCompat.MediaItem item : items) {
                // Each parcel comes from the pool and is not recycled here, so whoever receives
                // the list holds it.
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                results.add(parcel);
            }
        }
        callback.onResult(results);
    }
}
