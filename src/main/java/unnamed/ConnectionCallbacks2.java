/*
 * Connection callback that, once connected, reads the client from the shared AtomicReference and
 * passes it, with the pending callback, to OwnerHolder.onClientConnected with the flag true.
 * Suspension does nothing.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionCallbacks2 implements ApiClient.ConnectionCallbacks {
    public final OwnerHolder owner;
    public final AtomicReference holder;
    public final PendingCallback callbacks;

    public ConnectionCallbacks2(final OwnerHolder owner, final AtomicReference holder, final PendingCallback callbacks) {
        this.owner = owner;
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The reference is read only at connect time, so it must be filled before the connection
        // completes.
        OwnerHolder.onClientConnected(this.owner, (ApiClient) this.holder.get(), this.callbacks, true);
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
