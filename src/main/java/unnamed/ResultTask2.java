/*
 * A LockedTask that, when executed, hands its stored ConnectionResult to
 * ConnectionManager.deliverResult for the client of its PendingConnection.
 */
package unnamed;

public final class ResultTask2 extends LockedTask {
    public final ConnectionResult request;
    public final PendingConnection callback;

    public ResultTask2(PendingConnection callback, TaskLock lock, ConnectionResult request) {
        super(lock);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void execute() {
        PendingConnection owner = this.callback;
        ConnectionManager.deliverResult(owner.client, this.request);
    }
}
