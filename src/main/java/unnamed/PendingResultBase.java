/*
 * Declares how a result of type R is delivered, through setResultCallback, along with a callback
 * interface that receives a Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class PendingResultBase<R extends ApiResult> {

    public interface StatusCallback {
        void onStatus(Status status);
    }

    public abstract void setResultCallback(ResultCallback<? super R> resultCallback);
}
