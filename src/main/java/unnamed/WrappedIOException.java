/*
 * Unchecked wrapper that carries IOExceptions; first and last both start as the constructor's
 * cause, and each recordException attaches the new exception to first as suppressed and makes it
 * last.
 */
package unnamed;

import java.io.IOException;

/**
 * 包装IOException的运行时异常，记录第一个和最后一个IOException
 */
public final class WrappedIOException extends RuntimeException {
    public IOException first;
    public IOException last;

    public WrappedIOException(IOException cause) {
        super(cause);
        this.first = cause;
        this.last = cause;
    }

    public IOException getFirst() {
        return first;
    }

    public IOException getLast() {
        return last;
    }

    /**
     * 将新的异常附加到第一个异常上，并记为最后一个异常
     */
    public void recordException(IOException next) {
        ThrowableUtils.addSuppressed(first, next);
        this.last = next;
    }
}
