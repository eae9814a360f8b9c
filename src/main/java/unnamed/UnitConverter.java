/*
 * Converts a millisecond count to whole seconds, truncating, e.g. 1999 gives 1.
 */
package unnamed;

public final class UnitConverter {
    public static int toSeconds(int i) {
        // Keeps -1 as it is; without this check, -1 / 1000 would truncate to 0.
        if (i == -1) {
            return -1;
        }
        return i / 1000;
    }
}
