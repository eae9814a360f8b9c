/*
 * Base for work that runs under a holder's lock, and only while the holder is still in the state
 * given at construction.
 */
package unnamed;

public abstract class LockedTask {
    public final HolderState guard;
    public LockedTask(HolderState guard) {
        this.guard = guard;
    }

    // Runs only while the holder is still in the guarded state
    public final void executeLocked(StateHolder holder) {
        StateHolder.lockOf(holder).lock();
        try {
            // The state is compared by reference. A holder that has moved on skips the work
            // without notice, and the finally still releases the lock.
            if (StateHolder.stateOf(holder) != guard) return;
            execute();
        } finally {
            StateHolder.lockOf(holder).unlock();
        }
    }
    public abstract void execute();
}
