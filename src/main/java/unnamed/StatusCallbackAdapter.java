/*
 * Converts an int status code arriving through StatusCallbackStub into a Status and hands it to
 * the wrapped callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallbackStub {

    public final ResultCallback3<Status> callback;

    public StatusCallbackAdapter(ResultCallback3<Status> callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(int statusCode) throws RemoteException {
        // A new Status is built on every call, and no code is filtered out.
        this.callback.onResult(new Status(statusCode));
    }
}
