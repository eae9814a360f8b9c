/* Rethrows a throwable that needs no declaring (a RuntimeException or an Error); others return. */
package unnamed;

public final class ThrowableUtils {
    public static void throwIfUnchecked(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
    }
}
