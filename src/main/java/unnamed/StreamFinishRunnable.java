/*
 * Posted end of a stream request: unless it was cancelled, tells its listener the stream is complete.
 */
package unnamed;

public class StreamFinishRunnable implements Runnable {
    public final StreamRequest request;

    public StreamFinishRunnable(StreamRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (StreamRequest.getState(request) != StreamRequest.StreamState.Cancelled) {
            StreamRequest.getListener(request).onComplete();
        }
    }
}
