/*
 * Runnable that captures an index and later reports it to the framer's listener through onIndex.
 */
package unnamed;

public class DeferredIndexRunnable implements Runnable {

    public final int index;
    public final MessageFramer owner;

    public DeferredIndexRunnable(final MessageFramer owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // The listener is looked up when run executes, not at construction.
        MessageFramer.getListener(owner).onIndex(index);
    }

}
