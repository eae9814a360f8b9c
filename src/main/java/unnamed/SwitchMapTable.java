/*
 * Builds, once at class load, a lookup from Operation constants to case numbers one through seven;
 * slots never assigned stay zero.
 */
package unnamed;

// Maps operation constants to their switch case labels
public final class SwitchMapTable {
	public static final int[] ordinalMap = new int[LiteMessage.Operation.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time skips only its slot;
		// a constant of 1 fills index 0.
		try {
			ordinalMap[LiteMessage.Operation.NEW_MUTABLE_INSTANCE - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.NEW_BUILDER - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.BUILD_MESSAGE_INFO - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.GET_DEFAULT_INSTANCE - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.GET_PARSER - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinalMap[LiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
