/*
 * Task that drains a producer of input streams, parsing each stream into a message and passing it
 * to the call's observer. If the listener is already closed, it only closes the producer. Any
 * failure closes the producer, cancels the call's stream with a CANCELLED status carrying the
 * cause, and closes the listener with that same status.
 */
package unnamed;

import java.io.InputStream;

public class MessageStreamReader extends AbstractTask {

    public final MessageSource.Producer streamSupplier;
    public final CallManager.ResponseListener readerState;

    public MessageStreamReader(CallManager.ResponseListener readerState, MessageSource.Producer streamSupplier) {
        super(CallManager.getContext(readerState.callManager));
        this.readerState = readerState;
        this.streamSupplier = streamSupplier;
    }

    @Override
    public final void runTask() {
        if (CallManager.ResponseListener.isClosed(this.readerState)) {
            StreamUtils.closeProducer(this.streamSupplier);
            return;
        }

        try {
            InputStream inputStream;
            while ((inputStream = this.streamSupplier.next()) != null) {
                try {
                    CallManager.ResponseListener.getObserver(this.readerState).onMessage(CallManager.getMessageParser(this.readerState.callManager).parse(inputStream));
                } catch (Throwable e) {
                    StreamUtils.closeQuietly(inputStream);
                    throw e;
                }
                // Each stream is closed once its message has been delivered, before the next one
                // is fetched.
                inputStream.close();
            }
        } catch (Throwable e) {
            StreamUtils.closeProducer(this.streamSupplier);
            CallStatus status = CallStatus.CANCELLED.withCause(e).withDescription("Failed to read message.");
            CallManager.getStream(this.readerState.callManager).cancel(status);
            CallManager.ResponseListener.close(this.readerState, status, new NoopCallback());
        }

    }
}
