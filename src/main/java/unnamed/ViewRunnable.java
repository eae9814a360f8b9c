/*
 * Adapts the target's runTask to Runnable so it can be posted or scheduled.
 */
package unnamed;

public class ViewRunnable implements Runnable {
    public final TaskHost target;

    public ViewRunnable(TaskHost target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.runTask();
    }
}
