/*
 * Weak reference to a Throwable, registered with a queue, that can serve as a hash key. Its
 * hashCode is the referent's identity hash captured at construction, so it stays stable after the
 * referent is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A custom subclass of {@link WeakReference} which has its identity defined by its
 * wrapped instance. A cleared reference is equal to another cleared
 * reference as long as its hashcode matches its wrapped, original value.
 *
 */
public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;


    public ThrowableWeakReference(Throwable t, ReferenceQueue<Throwable> queue) {
        super(t, queue);
        // Rejects a null referent, which would leave no identity hash to capture.
        if (t == null) throw new NullPointerException("The referent cannot be null");
        this.identityHash = System.identityHashCode(t);
    }

    @Override
    public final boolean equals(Object o) {
        if ((o == null) || (o.getClass() != ThrowableWeakReference.class)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        ThrowableWeakReference that = (ThrowableWeakReference) o;
        // Live references match only when they wrap the same instance. Once both are cleared,
        // get() returns null on both sides and the stored identity hashes alone decide.
        return (this.identityHash == that.identityHash) && (this.get() == that.get());
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
