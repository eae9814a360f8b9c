/*
 * How a failed call reaches the screens: its code (Recoverable when retrying may help, Fatal when it
 * can't, GenericFailure when the cause is unknown; read as StreamErrors reads it), the severity an
 * error handler acts on, and the message. Callers use several names for the same readings.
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

        public static ApiErrorCode fromValue(ApiErrorType t) { return from(t); }
        public static ApiErrorCode toCode(ApiErrorType t) { return from(t); }
    }

    public enum ErrorCode {
        Recoverable, Fatal
    }

    public enum Severity {
        Recoverable, Fatal, BadInput
    }

    public static String getMessage(String message) { return StreamErrors.getMessage(message); }
    public static String messageFor(String m) { return getMessage(m); }
    public static String message(String m) { return getMessage(m); }
}
