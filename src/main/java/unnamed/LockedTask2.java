/*
 * Runnable base that runs a subclass's execute() while holding the owner's lock. It skips
 * execute() if the thread was interrupted, and passes runtime exceptions to the owner's error
 * handler.
 */
package unnamed;

public abstract class LockedTask2 implements Runnable {
    public final RemoteServiceRegistry owner;

    public LockedTask2(RemoteServiceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RemoteServiceRegistry.getLock(this.owner).lock();

        try {
            // Thread.interrupted clears the interrupt flag as it tests it; the early return still
            // unlocks through finally.
            if (Thread.interrupted()) {
                return;
            }

            this.execute();
        } catch (RuntimeException e) {
            RemoteServiceRegistry.getErrorHandler(this.owner).handle(e);
        } finally {
            RemoteServiceRegistry.getLock(this.owner).unlock();
        }

    }

    public abstract void execute();

    /**
     * The second argument is unused; it only selects this overload.
     */
    public LockedTask2(RemoteServiceRegistry owner, TaskRunnable3 marker) {
        this(owner);
    }
}
