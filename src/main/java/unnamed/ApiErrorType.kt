package unnamed

import com.ralnobex.MobileTrading.R

enum class ApiErrorType constructor(messageRes: Int, retryable: Boolean) {
    None(R.string.lightspeed_unknown_error, false),
    Unknown(R.string.lightspeed_unknown_error, false),
    GoAway(R.string.lightspeed_unknown_error, true), // retryable
    Failed(R.string.lightspeed_failed_error, true), // retryable
    NotEntitled(R.string.lightspeed_not_entitled_error, false),
    InvalidSymbol(R.string.lightspeed_invalid_symbol_error, false),
    DataNotAvailable(R.string.lightspeed_data_not_available_error, false);
    val messageRes: Int
    val isRetryable: Boolean

    companion object {
        /**
         * Tries to decode an error string back into an [ApiErrorType].
         *
         * @param error The error string, e.g. `"NotEntitled"`
         * @return The [ApiErrorType] that's the best match, [Unknown] if
         * no match was made, or [None] if the string is null.
         */
        fun fromString(error: String?): ApiErrorType {
            return if (error != null) {
                when (error) {
                    "DataNotAvailable" -> DataNotAvailable
                    "InvalidSymbol" -> InvalidSymbol
                    "NotEntitled" -> NotEntitled
                    "Failed" -> Failed
                    "GoAway" -> GoAway
                    else -> Unknown
                }
            } else {
                None
            }
        }
    }

    init {
        this.messageRes = messageRes
        this.isRetryable = retryable
    }
}
