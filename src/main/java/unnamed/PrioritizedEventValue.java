/*
 * Immutable event value holding an optional code, a required payload and a required priority, with
 * equals and hashCode computed over all three.
 */
package unnamed;

public final class PrioritizedEventValue<T> extends PrioritizedEvent<T> {

    public final Integer code;
    public final T payload;
    public final EventPriority priority;

    /**
     * code may be null, but a null payload or priority throws NullPointerException, so equals and
     * hashCode can call methods on those two without checks.
     */
    public PrioritizedEventValue(Integer code, T payload, EventPriority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public EventPriority getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code
                + ", payload=" + payload
                + ", priority=" + priority
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any PrioritizedEvent through its getters, so another implementation
        // holding the same three values counts as equal.
        if (o instanceof PrioritizedEvent) {
            PrioritizedEvent<?> that = (PrioritizedEvent<?>) o;
            return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
                    && (this.payload.equals(that.getPayload()))
                    && (this.priority.equals(that.getPriority()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and XORs in that field's
        // hash. A null code contributes 0, the same as Integer 0, so those two can collide in the
        // hash while equals still tells them apart.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= payload.hashCode();
        h$ *= 1000003;
        h$ ^= priority.hashCode();
        return h$;
    }

}
