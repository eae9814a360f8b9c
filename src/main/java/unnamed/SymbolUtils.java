/*
 * Full-width (U+FF01..U+FF5E, U+3000) to half-width conversion of symbols typed with an East Asian
 * keyboard, before they are sent to the server.
 */
package unnamed;

public final class SymbolUtils {
    private SymbolUtils() {
    }

    private static boolean isFullWidth(char c) {
        return c >= '\uFF01' && c <= '\uFF5E' || c == '\u3000';
    }

    public static boolean containsFullWidth(String symbol) {
        if (symbol == null) {
            return false;
        }
        for (int i = 0; i < symbol.length(); i++) {
            if (isFullWidth(symbol.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String toHalfWidth(String symbol) {
        if (symbol == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(symbol.length());
        for (int i = 0; i < symbol.length(); i++) {
            char c = symbol.charAt(i);
            out.append(c == '\u3000' ? ' ' : isFullWidth(c) ? (char) (c - 0xFEE0) : c);
        }
        return out.toString();
    }
}
