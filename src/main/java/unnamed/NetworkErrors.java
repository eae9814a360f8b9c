/*
 * The code and message of a failed request, read as StreamErrors reads them.
 */
package unnamed;

public final class NetworkErrors {
    private NetworkErrors() {
    }

    public enum ErrorCode {
        Recoverable, Fatal, GenericFailure;

        public static ErrorCode fromValue(ApiErrorType type) {
            return valueOf(StreamErrors.ErrorCode.fromType(type).name());
        }
    }
}
