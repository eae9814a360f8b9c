/*
 * Abstract value type holding a backend name, an event, a payload, an encoder and a transformer.
 * builder() returns a TransportContext2Impl.Builder, whose setters fill these and whose build()
 * yields the instance.
 */
package unnamed;

public abstract class TransportContext2 {

    public static TransportContext2.Builder builder() {
        return new TransportContext2Impl.Builder();
    }

    public abstract String getBackendName();

    public abstract CursorFactory getEvent();

    public abstract PrioritizedEvent<?> getEncoder();

    public abstract Transformer3<?, byte[]> getTransformer();

    public abstract EventPayload getPayload();

    @SuppressWarnings("unchecked")
    public byte[] toBytes() {
        // Serializes by applying the transformer to getEncoder().getPayload(), not to
        // getPayload(). Because of the unchecked cast, a transformer whose input type does not
        // match that payload fails only when apply runs, typically with ClassCastException.
        return ((Transformer3<Object, byte[]>) getTransformer()).apply(getEncoder().getPayload());
    }

    public abstract static class Builder {

        public abstract Builder setBackendName(String backendName);

        public abstract Builder setEvent(CursorFactory event);

        public abstract Builder setPayload(EventPayload event);

        public abstract Builder setEncoder(PrioritizedEvent<?> event);

        public abstract Builder setTransformer(Transformer3<?, byte[]> transformer);

        public abstract TransportContext2 build();

    }
}
