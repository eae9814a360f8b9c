/*
 * Run on the stream pool when a stream request is cancelled: closes its connection, then tells its
 * listener on the main thread that the stream is closed.
 */
package unnamed;

public class StreamCancelRunnable implements Runnable {
    public final StreamRequest request;

    public StreamCancelRunnable(StreamRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.streamTask != null) {
            request.streamTask.cancel();
        }
        request.handler.post(() -> StreamRequest.getListener(request).onClose());
    }
}
