/*
 * Keeps a named positive value in an AtomicLong. snapshot captures the current value, and the
 * snapshot's doubleCounter tries to replace exactly that captured value with its double. If
 * another thread changed the counter since the snapshot, the compareAndSet fails and nothing is
 * logged.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/** An increasing counter that can be doubled. */
public final class LongCounter {
    public static final Logger logger = Logger.getLogger(LongCounter.class.getName());
    public final AtomicLong value = new AtomicLong();
    public final String name;

    public LongCounter(String name, long value) {
        // Zero or negative start values throw IllegalArgumentException.
        Preconditions.checkArgument(value > 0, "value must be positive");
        this.name = name;
        this.value.set(value);
    }

    public final class Snapshot {
        public final long value;

        public Snapshot(long value) {
            this.value = value;
        }

        public void doubleCounter() {
            // When doubling overflows, as Long.MAX_VALUE times 2 gives -2, max keeps the old
            // value.
            long newValue = Math.max(value * 2, value);
            // Compares against the snapshot's value, so a stale snapshot cannot double a newer
            // value twice.
            if (LongCounter.this.value.compareAndSet(value, newValue)) {
                logger.log(Level.WARNING, "Increased {0} to {1}", new Object[] {name, newValue});
            }
        }

        public long getValue() {
            return value;
        }
    }

    public Snapshot snapshot() {
        return new Snapshot(value.get());
    }
}
