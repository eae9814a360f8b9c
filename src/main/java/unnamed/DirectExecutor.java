/*
 * Executes each command synchronously on the caller's thread, with no queuing.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs in the thread that calls Executor.execute().
 */
public final class DirectExecutor implements Executor {
	@Override
	public final void execute(Runnable command) {
		command.run();
	}
}
