/*
 * Posted when a stream request has connected again: the next reconnect starts from the first delay.
 */
package unnamed;

public class StreamRetryRunnable implements Runnable {
    public final StreamRequest request;

    public StreamRetryRunnable(StreamRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.currentDelay = request.initialDelay;
    }
}
