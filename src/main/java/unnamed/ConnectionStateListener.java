/*
 * Forwards connection events to the owner while holding the owner's lock. Connect and failure
 * store the result, success or the given one, and tell the owner it changed. Suspension alternates
 * using a pending flag kept on the owner.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionStateListener implements ConnectionListener {

    public final ConnectionOwner owner;

    public ConnectionStateListener(ConnectionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The lock is released in finally, so an exception in the owner's handling cannot leave it
        // held.
        ConnectionOwner.getLock(this.owner).lock();
        try {
            ConnectionOwner.setResult(this.owner, ConnectionResult.RESULT_SUCCESS);
            ConnectionOwner.onResultChanged(this.owner);
        } finally {
            ConnectionOwner.getLock(this.owner).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionOwner.getLock(this.owner).lock();
        try {
            ConnectionOwner.setResult(this.owner, connectionResult);
            ConnectionOwner.onResultChanged(this.owner);
        } finally {
            ConnectionOwner.getLock(this.owner).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i, boolean z) {
        ConnectionOwner.getLock(this.owner).lock();
        try {
            // A suspension arriving while one is already pending is forwarded with its cause.
            if (ConnectionOwner.hasPendingSuspend(this.owner)) {
                ConnectionOwner.setPendingSuspend(this.owner, false);
                ConnectionOwner.dispatchSuspended(this.owner, i, z);
                return;
            }
            // The first suspension marks one as pending and passes only the cause to the owner's
            // callbacks. The next suspension clears the flag and dispatches both arguments, so
            // calls alternate between these two paths.
            ConnectionOwner.setPendingSuspend(this.owner, true);
            ConnectionOwner.getCallbacks(this.owner).onConnectionSuspended(i);
        } finally {
            ConnectionOwner.getLock(this.owner).unlock();
        }
    }

}
