/*
 * Wraps every submitted task so the delegate runs it inside a try/catch that logs any Exception
 * through Logger.error instead of letting it escape on the delegate's thread. Errors, which are
 * not Exceptions, still propagate.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} decorator that adds error reporting for failed background
 * operations. If an {@link Exception} is thrown by a Runnable it is logged as an error.
 *
 */
public class LoggingExecutor implements Executor {
    private final Executor delegate;

    public LoggingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new LoggingRunnable(command));
    }

    /** Wrapper that adds error logging to a Runnable. */
    private static class LoggingRunnable implements Runnable {
        private final Runnable task;

        LoggingRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                // The exception is swallowed after logging, so the delegate sees a normal
                // completion and the submitter gets no signal of the failure.
                Logger.error("Executor", "Background execution failure.", e);
            }
        }
    }
}
