package unnamed;

/**
 * Builds the log tag of a class: its simple name behind the app's prefix, cut to the 23 characters
 * that android.util.Log accepts.
 */
public final class LogHelper {
    private static final String PREFIX = "TS_";
    private static final int MAX_TAG_LENGTH = 23;

    private LogHelper() {
    }

    public static String makeTag(Class<?> cls) {
        String tag = PREFIX + cls.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
