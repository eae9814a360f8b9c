/*
 * Handles the Status result of a pending call. It clears the owner's pending state, may reconnect
 * a connected client, forwards the status to the pending result, and finally, if asked to, calls
 * release on the releaser.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResultCallback2 implements ResultCallback {
    public final OwnerHolder client;
    public final PendingCallback pendingResult;
    public final boolean shouldRelease;
    public final ConnectionCallbacks releaser;

    public StatusResultCallback2(OwnerHolder client, PendingCallback pendingResult, boolean shouldRelease, ConnectionCallbacks releaser) {
        this.client = client;
        this.pendingResult = pendingResult;
        this.shouldRelease = shouldRelease;
        this.releaser = releaser;
    }

    @Override
    public final void onResult(ApiResult result) {
        // Every result given to this callback must be a Status; any other type throws
        // ClassCastException here.
        Status status = (Status) result;
        ApiManager.from(OwnerHolder.getOwner(this.client)).clearPending();
        if (status.O()) {
            if (this.client.isConnected()) {
                this.client.reconnect();
            }
        }
        ((BasePendingResult) this.pendingResult).a((ApiResult) status);
        // Release comes only after the status has been forwarded to the pending result.
        if (this.shouldRelease) {
            this.releaser.release();
        }
    }
}
