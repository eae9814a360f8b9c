/*
 * Subscriber base on an AtomicInteger whose offer always throws UnsupportedOperationException,
 * which subclasses cannot override.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractSubscriber<T> extends AtomicInteger implements OfferQueue<T> {
    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
