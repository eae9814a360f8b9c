/*
 * Returns a new single-threaded scheduled executor on every call, so its tasks run one at a time
 * and the caller owns each executor.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SingleThreadExecutorFactory implements dv.a {
    @Override // unnamed.dv.a
    public final ScheduledExecutorService a() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
