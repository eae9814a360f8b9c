/*
 * Runs TaskTarget.handleTask on its target only if the target is still reachable; the weak
 * reference keeps a pending task from holding the target alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTask extends ActionTask {

    public WeakReference<TaskTarget> activityRef;

    public WeakTask(TaskTarget activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void run() {
        TaskTarget activity = this.activityRef.get();

        if (activity == null) {
            return;
        }

        TaskTarget.handleTask(activity);
    }
}
