/*
 * An unchecked exception with a message and an optional cause; both constructors pass straight to
 * RuntimeException.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String str, Throwable th) {
        super(str, th);
    }

    public WrappedRuntimeException(String str) {
        super(str);
    }
}
