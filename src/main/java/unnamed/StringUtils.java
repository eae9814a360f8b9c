/*
 * Static helpers in which a null string counts as empty and blank, equals only another null, and
 * sorts before every non-null string.
 */
package unnamed;

import java.util.Iterator;

/**
 * Null-safe string checks, comparison and joining.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(CharSequence value) {
        // trim() strips characters up to U+0020, so spaces and tabs alone count as blank.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Orders null before any string. */
    public static int compare(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }

    /**
     * Puts the separator only between items, e.g. a, b, c with ", " gives "a, b, c"; no items give
     * an empty string and a null item appears as "null".
     */
    public static String join(CharSequence separator, Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
