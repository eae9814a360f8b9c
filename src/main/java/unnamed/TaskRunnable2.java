/*
 * Posted failure report for a stream request. Unless the request has been cancelled in the
 * meantime, it resets the request to idle and passes the error code and key to the request's
 * listener.
 */
package unnamed;

public class TaskRunnable2 implements Runnable {
    public final StreamRequest runner;
    public final StreamErrors.ErrorCode listener;
    public final String key;

    public TaskRunnable2(StreamRequest runner, StreamErrors.ErrorCode listener, String key) {
        this.runner = runner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        if (StreamRequest.getState(this.runner) != StreamRequest.StreamState.Cancelled) {
            // The state is reset before notifying, so the listener sees an idle request.
            StreamRequest.setState(this.runner, StreamRequest.StreamState.Idle);
            StreamRequest.getListener(this.runner).onFailure(this.listener, this.key);
        }
    }
}
