/*
 * Static creators for two Store implementations: DefaultFactory and ElapsedRealtimeClock.
 */
package unnamed;

public abstract class Factories {
	public static Store createDefault() {
		return new DefaultFactory();
	}

	public static Store createAlternate() {
		return new ElapsedRealtimeClock();
	}
}
