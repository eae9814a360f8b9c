/*
 * Keeps an owner and a callback; execute hands both to TaskOwner.dispatch, while the listener goes
 * to the ListenerTask base.
 */
package unnamed;

public final class CallbackTask extends ListenerTask {

    public final TaskOwner owner;
    public final TaskCallback callback;

    public CallbackTask(TaskExecutor executor, TaskListener listener, TaskOwner parent, TaskCallback callback) {

        super(listener);

        this.owner = parent;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        TaskOwner.dispatch(owner, callback);
    }
}
