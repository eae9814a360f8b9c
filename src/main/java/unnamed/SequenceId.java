/*
 * Builds string identifiers from a caller's prefix and a counter shared by all instances. create
 * takes the next counter value, and toString joins the prefix and the number with a hyphen.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceId {
    /**
     * incrementAndGet is atomic, so concurrent create calls get distinct numbers, starting at 1.
     */
    public static final AtomicLong idCounter = new AtomicLong();
    public final String prefix;
    public final long sequenceNumber;

    public SequenceId(String prefix, long sequenceNumber) {
        this.prefix = prefix;
        this.sequenceNumber = sequenceNumber;
    }

    public static SequenceId create(String prefix) {
        return new SequenceId(prefix, nextSequenceNumber());
    }

    public static long nextSequenceNumber() {
        return idCounter.incrementAndGet();
    }

    @Override
    public String toString() {
        // A prefix of "req" with number 3 gives "req-3".
        return this.prefix + "-" + this.sequenceNumber;
    }

    public long getSequenceNumber() {
        return this.sequenceNumber;
    }
}
