/*
 * Schedules work with a context and attempt count.
 */
package unnamed;

public interface WorkScheduler {
	
	void schedule(CursorFactory context, int attempt);
	
}
