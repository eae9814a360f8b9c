/*
 * Hands off work in two steps. dispatch() queues scheduleWork on the executor, which asks the
 * scheduler to run uploadPending. That method calls the uploader's onPositionChanged with the
 * value 1 for each context returned by eventStore.E().
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Schedules work for every context held by the store.
 */
public class EventDispatcher {

    public final Executor executor;
    public final rp eventStore;
    public final PositionChangeListener uploader;
    public final Scheduler scheduler;

    public EventDispatcher(
            Executor executor, rp eventStore, PositionChangeListener uploader, Scheduler scheduler) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.scheduler = scheduler;
    }

    /** Runs the scheduling of the stored contexts on the executor. */
    public void dispatch() {
        executor.execute(
                () -> scheduleWork(this));
    }

    /**
     * Returns null only so it can serve as the value of the lambda passed to scheduler.run.
     * Contexts are handled in the order E() yields them.
     */
    public static Object uploadPending(EventDispatcher instance) {
        for (CursorFactory context : instance.eventStore.E()) {
            instance.uploader.onPositionChanged(context, 1);
        }
        return null;
    }

    public static void scheduleWork(EventDispatcher instance) {
        instance.scheduler.run(
                () -> uploadPending(instance)
        );
    }
}
