/*
 * Feeds lifecycle events into a LazyProvider built from a Request, posting each one at the front
 * of a Handler queue. Before queueing a new event, dispatchEvent runs any earlier pending one at
 * once, so events always apply in call order. The handled flag ensures each event applies only
 * once, whether it runs early or later from the queue. For example, stopAndDestroy applies ON_STOP
 * immediately and leaves ON_DESTROY queued. restart dispatches the same ON_START as start.
 */
package unnamed;

import android.os.Handler;

public class LifecycleDispatcher {

    private LifecycleEventRunnable pending;

    final LazyProvider registry;
    private final Handler handler;

    public LifecycleDispatcher(Request r) {
        this.registry = new LazyProvider(r);
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be created on a thread that has one.
        this.handler = new Handler();
    }

    private void dispatchEvent(Response2.ResponseCallback event) {
        if (pending != null) {
            pending.run();
        }
        pending = new LifecycleEventRunnable(registry, event);
        handler.postAtFrontOfQueue(pending);
    }

    public void start() {
        dispatchEvent(Response2.ResponseCallback.ON_START);
    }

    public void create() {
        dispatchEvent(Response2.ResponseCallback.ON_CREATE);
    }

    public void stopAndDestroy() {
        dispatchEvent(Response2.ResponseCallback.ON_STOP);
        dispatchEvent(Response2.ResponseCallback.ON_DESTROY);
    }

    public void restart() {
        dispatchEvent(Response2.ResponseCallback.ON_START);
    }

    public Response2 getLifecycle() {
        return registry;
    }

    static class LifecycleEventRunnable implements Runnable {

        private final LazyProvider registry;
        private final Response2.ResponseCallback event;
        private boolean handled = false;

        LifecycleEventRunnable(LazyProvider registry, Response2.ResponseCallback event) {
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
