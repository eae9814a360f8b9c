/*
 * Feeds lifecycle events into a LifecycleRegistry built from a LifecycleOwner, posting each one at the front
 * of a Handler queue. Before queueing a new event, dispatchEvent runs any earlier pending one at
 * once, so events always apply in call order. The handled flag ensures each event applies only
 * once, whether it runs early or later from the queue. For example, stopAndDestroy applies ON_STOP
 * immediately and leaves ON_DESTROY queued. restart dispatches the same ON_START as start.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleDispatcher {

    private LifecycleEventRunnable pending;

    final LifecycleRegistry registry;
    private final Handler handler;

    public LifecycleDispatcher(LifecycleOwner r) {
        this.registry = new LifecycleRegistry(r);
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be created on a thread that has one.
        this.handler = new Handler();
    }

    private void dispatchEvent(Lifecycle.Event event) {
        if (pending != null) {
            pending.run();
        }
        pending = new LifecycleEventRunnable(registry, event);
        handler.postAtFrontOfQueue(pending);
    }

    public void start() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public void create() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    public void stopAndDestroy() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void restart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    static class LifecycleEventRunnable implements Runnable {

        private final LifecycleRegistry registry;
        private final Lifecycle.Event event;
        private boolean handled = false;

        LifecycleEventRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            // Guards against the double run when an event is first forced early by dispatchEvent
            // and then also reached in the queue.
            if (!handled) {
                registry.handleLifecycleEvent(event);
                handled = true;
            }
        }
    }
}
