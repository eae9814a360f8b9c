/*
 * Thread factory that creates threads through the default factory, wraps each task in an
 * ActionRunnable and names each thread after the given name plus a sequence number.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final int priority;
    /**
     * Numbering starts at 0, so the first threads are named name[0], name[1] and so on.
     */
    public final AtomicInteger counter = new AtomicInteger();
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(final String name) {
        this(name, 0);
    }

    public NamedThreadFactory(String name, int priority) {
        // A null name is rejected at construction.
        ApiPreconditions.checkNotNull((Object) name, "Name must not be null");
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread result = delegate.newThread(
                new ActionRunnable(runnable, priority));
        result.setName(String.valueOf(name) + "[" + counter.getAndIncrement() + "]");
        return result;
    }

}
