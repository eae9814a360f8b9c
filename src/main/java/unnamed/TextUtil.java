/*
 * Null-safe text checks used by the date and order helpers.
 */
package unnamed;

public final class TextUtil {
    private TextUtil() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" and text of spaces alone. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Equal texts, two nulls included. */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().contentEquals(b);
    }
}
