/*
 * Holds payload bytes and an iterable of entries. newBuilder returns the AutoPayloadBundle
 * builder, which implements the setters and build.
 */
package unnamed;

public abstract class PayloadBundle {

    public static abstract class Builder {
        public abstract Builder setEntries(Iterable<PayloadEntry> iterable);

        public abstract Builder setPayloadBytes(byte[] payloadBytes);

        public abstract PayloadBundle build();
    }

    public abstract Iterable<PayloadEntry> getEntries();

    public abstract byte[] getPayloadBytes();

    public static Builder newBuilder() {
        return new AutoPayloadBundle.Builder();
    }
}
