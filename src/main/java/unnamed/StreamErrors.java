/*
 * What a failed request means to the screen: Recoverable when retrying may help, Fatal when it can't,
 * GenericFailure when the cause is unknown; each with its message.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public final class StreamErrors {
    private StreamErrors() {
    }

    /**
     * fromType only ever yields GenericFailure, Recoverable or Fatal.
     */
    public enum ErrorCode {
        Recoverable(R.string.lightspeed_failed_error),
        InvalidSymbol(R.string.lightspeed_invalid_symbol_error),
        NotFound(R.string.lightspeed_data_not_available_error),
        /**
         * BadInput shows the same message as Recoverable, but isRecoverable answers false for it.
         */
        BadInput(R.string.lightspeed_failed_error),
        Fatal(R.string.lightspeed_not_entitled_error),
        GenericFailure(R.string.lightspeed_unknown_error);

        private final int messageResId;

        ErrorCode(int messageResId) {
            this.messageResId = messageResId;
        }

        public int getMessageResId() {
            return messageResId;
        }

        public boolean isRecoverable() {
            return this == Recoverable;
        }

        public static ErrorCode fromType(ApiErrorType type) {
            // No type, None and Unknown all count as an unknown cause; any other type splits on
            // isRetryable, e.g. a retryable type gives Recoverable and any other gives Fatal.
            if (type == null || type == ApiErrorType.None || type == ApiErrorType.Unknown) {
                return GenericFailure;
            }
            return type.isRetryable() ? Recoverable : Fatal;
        }

        public static ErrorCode fromString(String error) {
            return fromType(ApiErrorType.Companion.fromString(error));
        }

    }

    /**
     * Turns a null message into an empty string so it can be shown as is.
     */
    public static String getMessage(String message) {
        return message != null ? message : "";
    }

}
