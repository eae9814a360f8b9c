/*
 * Defines how frames are read from a connection and handed to a callback. A caller reads the
 * connection preface first and then calls readFrame repeatedly with a FrameHandler. The handler
 * receives one typed callback for each kind of frame, carrying that frame's stream id and payload
 * fields. Because the interface extends Closeable, the reader can be closed to release its source.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameReader extends Closeable {

    void readConnectionPreface() throws IOException;

    boolean readFrame(FrameHandler handler) throws IOException;

    interface FrameHandler {

        void data(boolean inFinished, int streamId, BufferSource source, int length) throws IOException;

        void headers(boolean inFinished, boolean clearPrevious, int streamId, int associatedStreamId, List<Header> headerBlock, StreamPriority priority);

        void rstStream(int streamId, ErrorCode errorCode);

        void settings(boolean clearPrevious, Settings settings);

        void ackSettings();

        void ping(boolean ack, int payload1, int payload2);

        void goAway(int lastGoodStreamId, ErrorCode errorCode,
                           ByteString debugData);

        void windowUpdate(int streamId, long windowSizeIncrement);

        void priority(int streamId, int streamDependency, int weight, boolean exclusive);

        void pushPromise(int streamId, int promisedStreamId,
                                List<Header> requestHeaders) throws IOException;
    }
}
