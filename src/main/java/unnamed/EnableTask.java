/*
 * A Runnable that sets the enabled flag on the controller obtained from the Task. The value is
 * fixed at construction, so the task can be queued and run later.
 */
package unnamed;

public class EnableTask implements Runnable {
    public final boolean enabled;
    public final Task listener;

    public EnableTask(Task task, boolean enabled) {
        this.listener = task;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        Task.getController(this.listener).setEnabled(this.enabled);
    }
}
