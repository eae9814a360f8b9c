/*
 * Provides the current time as a long through now().
 */
package unnamed;

public interface TimeSource {
	long now();

	/** Factory to create instances of {@link TimeSource}. */
	interface Factory {
		TimeSource get();
	}
}
