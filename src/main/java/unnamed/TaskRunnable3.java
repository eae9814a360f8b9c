/*
 * Runnable that defers to a RemoteServiceRegistry: each run looks up the registry's executor and
 * task afresh and submits that task.
 */
package unnamed;

/**
 * Hands the owner's task to the owner's executor.
 */
public final class TaskRunnable3 implements Runnable {
    public final RemoteServiceRegistry owner;

    public TaskRunnable3(RemoteServiceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RemoteServiceRegistry.getExecutor(owner).execute(RemoteServiceRegistry.getTask(owner));
    }
}
