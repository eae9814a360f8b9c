/*
 * Adapts the platform MediaBrowserService child-loading call to compat callbacks that work with
 * raw Parcels. ServiceImpl receives onLoadChildren, prepares the options bundle and hands the
 * platform Result to the callbacks, wrapped in a ResultWrapper. The callbacks later reply through
 * sendResultWithFlags. That method writes the flags into the Result's private mFlags field by
 * reflection and then turns each Parcel back into a MediaItem. The reflected field is looked up
 * once, in the static initializer, and every wrapper shares it.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaBrowserCompatApi26 {

    public static Field flagsField;

    static {
        // If the platform class has no mFlags field, the failure is only logged and flagsField
        // stays null.
        try {
            flagsField = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            flagsField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.w("MBSCompatApi26", e);
        }

    }

    public static Object createService(Context context, ServiceCallbacks serviceCallbacks) {
        return new ServiceImpl(context, serviceCallbacks);
    }

    public interface ServiceCallbacks extends MediaBrowserServiceHelper.LoadItemCallback {
        void loadChildren(String parentId, ResultWrapper resultWrapper, Bundle bundle);
    }

    public static class ResultWrapper {

        public MediaBrowserService.Result result;

        public ResultWrapper(MediaBrowserService.Result result) {
            this.result = result;
        }

        public void sendResultWithFlags(List<Parcel> list, int flag) {
            try {
                flagsField.setInt(this.result, flag);
            } catch (IllegalAccessException e) {
                Log.w("MBSCompatApi26", e);
            }
            this.result.sendResult(convertToMediaItems(list));
        }

        public List<MediaBrowser.MediaItem> convertToMediaItems(List<Parcel> list) {
            // A null list yields null, not an empty list.
            if (list == null) {
                return null;
            }

            List mediaItems = new ArrayList();

            for (Parcel parcel : list) {
                // Each parcel is rewound before it is read and recycled afterwards, so the caller
                // must not use any of the parcels once this returns.
                parcel.setDataPosition(0);

                MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
                mediaItems.add(item);
                parcel.recycle();
            }

            return mediaItems;
        }
    }

    static class ServiceImpl extends MediaBrowserServiceHelper.MediaBrowserServiceImpl {

        @Override
        public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                Bundle options) {

            MediaSessionCompat.ensureClassLoader(options);

            ((ServiceCallbacks) this.callbacks).loadChildren(parentId, new ResultWrapper(result), options);
        }

        public ServiceImpl(Context context, ServiceCallbacks serviceCallbacks) {
            super(context, serviceCallbacks);
        }
    }
}
