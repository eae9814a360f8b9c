/*
 * Immutable value pairing a long id with a transport context and an event. Both references are
 * required: the constructor throws NullPointerException naming the null one. Equality and hashing
 * cover all three values, and toString labels them as PersistedEvent.
 */
package unnamed;

public final class qp extends xp {
    public final long id;
    public final mo transportContext;
    public final ho event;

    public qp(long id, mo transportContext, ho event) {
        this.id = id;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public ho a() {
        return event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public mo c() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any xp, comparing through its b(), c() and a() accessors rather than
        // fields.
        if (o instanceof xp) {
            xp that = (xp) o;
            return (this.id == that.b())
                    && (this.transportContext.equals(that.c()))
                    && (this.event.equals(that.a()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h1 = 1000003;
        int h = 1;
        h *= 1000003;
        // (id >>> 32) ^ id folds the high half of the long into the low half, and the compound ^=
        // keeps only the low 32 bits.
        h ^= (id >>> 32) ^ id;
        h *= h1;
        h ^= transportContext.hashCode();
        h *= h1;
        h ^= event.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id=" + id + ", "
                + "transportContext=" + transportContext + ", "
                + "event=" + event
                + "}";
    }

}
