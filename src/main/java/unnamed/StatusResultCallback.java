/*
 * Callback that passes each Status it receives straight to the wrapped ResultCallback3 through
 * setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends BaseCallback {

    /**
     * Not final, so it can be replaced after construction.
     */
    public ResultCallback3<Status> callback;

    public StatusResultCallback(final ResultCallback3<Status> callback) {
        this.callback = callback;
    }


    @Override
    public final void onResult(final Status status) {
        callback.setResult(status);
    }

}
