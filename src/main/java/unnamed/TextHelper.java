/*
 * Small text checks for model code.
 */
package unnamed;

public final class TextHelper {
    private TextHelper() {
    }

    /** True for null and for text of length 0; blank text such as " " is not empty. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return isNullOrEmpty(text);
    }
}
