/*
 * A queued task that writes one data frame when executed. It gets the connection's writer and
 * passes it the outFinished flag, stream id, source buffer and byte count exactly as given at
 * construction.
 */
package unnamed;

import java.io.IOException;

public class SendTask extends FrameConnection.Task {
    public final int byteCount;
    public final FrameConnection connection;
    public final boolean outFinished;
    public final DataBuffer source;
    public final int streamId;

    public SendTask(FrameConnection connection, boolean outFinished, int streamId, DataBuffer source, int byteCount) {
        // The qualified super call ties this inner Task to the given connection instance and
        // passes null to the Task constructor.
        connection.super(null);
        this.connection = connection;
        this.outFinished = outFinished;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public void execute() throws IOException {
        FrameConnection.getWriter(this.connection).data(this.outFinished, this.streamId, this.source, this.byteCount);
    }
}
