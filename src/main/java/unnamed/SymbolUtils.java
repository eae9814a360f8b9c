/*
 * Full-width symbols (typed on Japanese keyboards, U+FF01..U+FF5E and the ideographic space) and
 * their half-width ASCII forms, which the orders API expects.
 */
package unnamed;

public final class SymbolUtils {
    private SymbolUtils() {
    }

    private static boolean isFullWidth(char c) {
        return (c >= '\uFF01' && c <= '\uFF5E') || c == '\u3000';
    }

    public static boolean containsFullWidth(String s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (isFullWidth(s.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String toHalfWidth(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b.append(c == '\u3000' ? ' ' : isFullWidth(c) ? (char) (c - 0xFEE0) : c);
        }
        return b.toString();
    }
}
