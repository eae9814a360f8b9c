/*
 * Unchecked error. Wrapping a cause reuses that cause's message as its own.
 */
package unnamed;

public class ValidationException extends RuntimeException {
    public ValidationException(String msg) {
        super(msg);
    }

    public ValidationException(Throwable throwable) {
        super(throwable.getMessage(), throwable);
    }
}
