/*
 * Runnable that, on each run, fetches the handler for its stored Task through Task.getHandler and
 * runs it.
 */
package unnamed;

public class TaskRunnable implements Runnable {
    public final Task task;

    public TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        Task.getHandler(this.task).run();
    }
}
