/*
 * Turns a background font load result into a callback notification posted through the given
 * handler, carrying a typeface on success or a failure code otherwise.
 */
package unnamed;

import android.os.Handler;

public final class FontResultForwarder implements BackgroundWorker.ResultCallback<FontLoader.FontResult> {

    public final Handler handler;
    public final FontResources.FontCallback callback;

    public FontResultForwarder(FontResources.FontCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onResult(FontLoader.FontResult result) {
        // A null result is reported as failure code 1; a result code of 0 means success, and any
        // other code is passed on unchanged.
        if (result == null) {
            callback.notifyFailure(1, handler);
        } else if (result.resultCode == 0) {
            callback.notifySuccess(result.typeface, handler);
        } else {
            callback.notifyFailure(result.resultCode, handler);
        }
    }
}
