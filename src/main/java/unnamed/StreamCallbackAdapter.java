/*
 * Passes parser events for a stream task on to the task's owning StreamRequest. Each parsed result
 * is delivered, completion posts the finish step, and a failure passes on its error code and
 * message unchanged.
 */
package unnamed;

public class StreamCallbackAdapter implements StreamRequest.ResponseParser.ParserListener {
    public final StreamRequest.StreamTask source;

    public StreamCallbackAdapter(StreamRequest.StreamTask holder) {
        this.source = holder;
    }

    @Override
    public void onResult(Object result) {
        StreamRequest.deliver(StreamRequest.StreamTask.getOwner(this.source), result);
    }

    @Override
    public void onComplete() {
        StreamRequest.postFinish(StreamRequest.StreamTask.getOwner(this.source));
    }

    @Override
    public void onFailure(StreamStatus.ErrorCode error, String message) {
        StreamRequest.fail(StreamRequest.StreamTask.getOwner(this.source), error, message);
    }
}
