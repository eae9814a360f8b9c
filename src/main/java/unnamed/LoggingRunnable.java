/*
 * Wraps a runnable so any throwable it raises is logged at SEVERE level, naming the task, before
 * being rethrown to the caller.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingRunnable implements Runnable {
    public static final Logger LOGGER = Logger.getLogger(LoggingRunnable.class.getName());
    public final Runnable task;

    public LoggingRunnable(Runnable runnable) {
        // A null task fails here at construction rather than later inside run.
        Preconditions.checkNotNull(runnable, "task");
        this.task = (Runnable) runnable;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Throwable throwable) {
            LOGGER.log(Level.SEVERE, "Exception while executing runnable " + this.task, throwable);
            ThrowableUtils.throwIfUnchecked(throwable);
            // Whatever throwIfUnchecked does not rethrow is wrapped in an AssertionError, since
            // run cannot declare checked exceptions.
            throw new AssertionError(throwable);
        }
    }

    @Override
    public String toString() {
        return "LogExceptionRunnable(" + this.task + ")";
    }
}
