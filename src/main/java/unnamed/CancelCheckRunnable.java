/*
 * When run, calls the scheduler's listener onComplete unless the StreamRequest state is Cancelled
 * at that moment.
 */
package unnamed;

public class CancelCheckRunnable implements Runnable {

    public final StreamRequest scheduler;

    public CancelCheckRunnable(StreamRequest scheduler) {

        this.scheduler = scheduler;
    }

    @Override
    public void run() {

        if (StreamRequest.getState(scheduler) != StreamRequest.StreamState.Cancelled) {
            StreamRequest.getListener(scheduler).onComplete();
        }
    }
}
