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
        this.source.owner.deliverResult(result);
    }

    @Override
    public void onComplete() {
        this.source.owner.postFinishCallback();
    }

    @Override
    public void onFailure(StreamErrors.ErrorCode error, String message) {
        this.source.owner.fail(error, message);
    }
}
