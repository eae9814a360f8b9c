/*
 * Sits between a Transport and a listener. Outgoing calls such as close, request, writeMessage and
 * writePayload go straight to the transport, which reports its events back to this instance.
 * Events that carry work (messages available, frames, end of stream) are wrapped in a
 * OnceRunnableStream and handed to the listener's readFrames. Message-size, flush and error events
 * instead run on transportExecutor. When readFrames is called on this instance, it drains the
 * reader into pendingStreams, and OnceRunnableStream later hands those streams out in order.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class MessageFramer implements Framer, Transport.TransportListener {
    public final Transport.TransportListener listener;
    /**
     * Filled by readFrames and drained by OnceRunnableStream.next. ArrayDeque is not synchronized
     * and rejects null elements, but readFrames never adds null.
     */
    public final Queue<InputStream> pendingStreams = new ArrayDeque();
    public final Transport transport;
    public final TransportExecutor transportExecutor;

    interface TransportExecutor {
        void execute(Runnable runnable);
    }

    // Runs its action once before handing out the queued streams.
    private class OnceRunnableStream implements StreamSource.Reader {
        public final Runnable action;
        /**
         * consumed is set only after action.run returns, so if the action throws it stays false
         * and the next call to next runs the action again.
         */
        public boolean consumed;

        public OnceRunnableStream(Runnable action) {
            this.consumed = false;
            this.action = action;
        }

        public final void runOnce() {
            if (!this.consumed) {
                this.action.run();
                this.consumed = true;
            }
        }

        @Override
        public InputStream next() {
            runOnce();
            // poll returns null once the queue is empty, which ends the reader loop of whoever is
            // draining this stream.
            return (InputStream) MessageFramer.this.pendingStreams.poll();
        }
    }

    public MessageFramer(Transport.TransportListener listener, TransportExecutor transportExecutor, Transport transport) {
        Validation.checkNotNull(listener, "listener");
        this.listener = (Transport.TransportListener) listener;
        Validation.checkNotNull(transportExecutor, "transportExecutor");
        this.transportExecutor = (TransportExecutor) transportExecutor;
        // From here on, transport events arrive at this instance's listener methods.
        transport.setListener(this);
        this.transport = transport;
    }

    public static Transport getTransport(MessageFramer framer) {
        return framer.transport;
    }

    public static Transport.TransportListener getListener(MessageFramer framer) {
        return framer.listener;
    }

    public static Queue getPendingStreams(MessageFramer framer) {
        return framer.pendingStreams;
    }

    @Override
    public void close() {
        this.transport.close();
        // The transport is closed first, and then the close action is delivered to the listener as
        // a stream source.
        this.listener.readFrames(new OnceRunnableStream(new CloseRunnable(this)));
    }

    @Override
    public void request(int count) {
        this.transport.request(count);
    }

    @Override
    public void writeMessage(Decompressor decompressor) {
        this.transport.writeMessage(decompressor);
    }

    @Override
    public void writePayload(Payload payload) {
        this.transport.writePayload(payload);
    }

    @Override
    public void messagesAvailable(int i) {
        this.listener.readFrames(new OnceRunnableStream(new WriteTask(this, i)));
    }

    @Override
    public void deliverFrame(ByteBuffer2 byteBuffer2) {
        this.listener.readFrames(new OnceRunnableStream(new DeliverFrameRunnable(this, byteBuffer2)));
    }

    @Override
    public void endOfStream() {
        this.listener.readFrames(new OnceRunnableStream(new EndOfStreamRunnable(this)));
    }

    /**
     * Unlike the frame events above, this event bypasses the listener and runs its work on
     * transportExecutor.
     */
    @Override
    public void onMessageSize(int i) {
        this.transportExecutor.execute(new DeferredIndexRunnable(this, i));
    }

    /**
     * Pulls streams until next returns null and queues each non-null one in the order it was
     * received. For a OnceRunnableStream, the first call also runs its action.
     */
    @Override
    public void readFrames(StreamSource.Reader reader) {
        while (true) {
            InputStream next = reader.next();
            if (next != null) {
                this.pendingStreams.add(next);
            } else {
                return;
            }
        }
    }

    @Override
    public void onFlush(boolean flush) {
        this.transportExecutor.execute(new FlushRunnable(this, flush));
    }

    @Override
    public void onError(Throwable th) {
        this.transportExecutor.execute(new ErrorRunnable(this, th));
    }
}
