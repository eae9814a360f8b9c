/*
 * When run, hands its task to the executor that TaskDispatcher.getExecutor returns for the owner,
 * rather than calling the task directly.
 */
package unnamed;

public class DispatchRunnable implements Runnable {
    public final TaskDispatcher owner;
    public final DispatchTask task;

    public DispatchRunnable(TaskDispatcher owner, DispatchTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        TaskDispatcher.getExecutor(this.owner).execute(this.task);
    }
}
