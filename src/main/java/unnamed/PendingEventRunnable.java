/*
 * Runnable that passes its key and time to the chart fragment's chart task. It does nothing if,
 * when it runs, the fragment is detached or has no task.
 */
package unnamed;

public class PendingEventRunnable implements Runnable {
    public final SymbolDetailChartFragment owner;
    public final String key;
    public final long time;

    public PendingEventRunnable(SymbolDetailChartFragment owner, String key, long time) {
        this.owner = owner;
        this.key = key;
        this.time = time;
    }

    @Override
    public void run() {
        if (owner.isAttached() && SymbolDetailChartFragment.getChartTask(owner) != null) {
            SymbolDetailChartFragment.getChartTask(owner).handleEvent(key, time);
        }
    }
}
