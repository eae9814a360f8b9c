/*
 * Builds a media browser service object that passes item loading to a LoadItemCallback. create
 * returns it as a plain Object, and each platform onLoadItem call is forwarded to the callback
 * with the platform Result wrapped in a ResultCallback over Parcel.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

public class MediaBrowserServiceHelper {

    public interface LoadItemCallback extends MediaBrowserServiceBase.ServiceCallbacks {
        void loadItem(String itemId, MediaBrowserServiceBase.ResultCallback<Parcel> result);
    }


    static class MediaBrowserServiceImpl extends MediaBrowserServiceBase.ServiceImplBase {


        public MediaBrowserServiceImpl(Context context, LoadItemCallback callback) {
            super(context, callback);
        }

        /**
         * callbacks is the LoadItemCallback given to the constructor, so the cast holds for
         * instances made through create.
         */
        @Override
        public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
            ((LoadItemCallback) callbacks).loadItem(itemId,
                    new MediaBrowserServiceBase.ResultCallback<Parcel>(result));
        }
    }

    public static Object create(Context context, LoadItemCallback callback) {
        return new MediaBrowserServiceImpl(context, callback);
    }
}
