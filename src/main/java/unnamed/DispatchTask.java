/*
 * Runnable that, when run, passes the stored type code to the dispatcher that Task.getDispatcher
 * returns for the task.
 */
package unnamed;

public class DispatchTask implements Runnable {

    public final Task task;
    public final int type;

    public DispatchTask(Task task, int type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void run() {
        Task.getDispatcher(task).dispatch(this.type);
    }

}
