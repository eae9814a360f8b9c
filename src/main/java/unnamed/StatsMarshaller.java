/*
 * Converts StatsHeader values to and from bytes through the serializer. A write failure is
 * rethrown as an unchecked RuntimeException. Any read failure is logged at FINE and replaced by
 * the parser's default header, so bad input never reaches the caller as an exception.
 */
package unnamed;

import java.util.logging.Level;

public class StatsMarshaller implements NoopCallback.Marshaller<StatsHeader> {

    public final LoggerHolder loggerHolder;
    public final StatsSerializer serializer;
    /**
     * Used only to supply the default header when reading fails.
     */
    public final StatsParser parser;

    public StatsMarshaller(LoggerHolder loggerHolder, StatsSerializer serializer, StatsParser parser) {
        this.loggerHolder = loggerHolder;
        this.serializer = serializer;
        this.parser = parser;
    }

    @Override
    public byte[] toBytes(StatsHeader headers) {
        try {
            return serializer.write(headers);
        } catch (SerializationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public StatsHeader fromBytes(byte[] serialized) {
        try {
            return serializer.read(serialized);
        } catch (Exception ex) {
            LoggerHolder.getLogger().log(Level.FINE, "Failed to parse stats header", ex);
            return parser.getDefault();
        }
    }
}
