/*
 * How a failed call reaches the screens: its code (Recoverable when retrying may help, Fatal when it
 * can't, GenericFailure when the cause is unknown; read as StreamErrors reads it), the severity an
 * error handler acts on, and the message.
 */
package unnamed;

public final class ApiError {
    private ApiError() {
    }

    public enum ApiErrorCode {
        Recoverable, Fatal, GenericFailure;

        public static ApiErrorCode from(ApiErrorType type) {
            return valueOf(StreamErrors.ErrorCode.fromType(type).name());
        }

    }

    public enum ErrorCode {
        Recoverable, Fatal
    }

    public enum Severity {
        Recoverable, Fatal, BadInput
    }

    public static String getMessage(String message) { return StreamErrors.getMessage(message); }
}
