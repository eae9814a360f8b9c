/*
 * Defines how to create a plain executor and a scheduled executor from a caller-supplied
 * ThreadFactory and thread count; the scheduled variant also takes a core pool size.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int threadCount);

    ScheduledExecutorService newScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, int threadCount);
}
