/*
 * Runnable that, when run, clears one key from the owning task's cache.
 */
package unnamed;

public class DelayedCacheClear implements Runnable {
	public final Task owner;
	public final int key;

	public DelayedCacheClear(Task owner, int key) {
		this.owner = owner;
		this.key = key;
	}
	
	@Override
	public void run() {
		Task.getCache(owner).clear(key);
	}
}
