/*
 * One price row of the matrix (price ladder) stream: the price, the bid and ask sizes resting at
 * it, whether it is the last, open, high, low or close price, whether it lies in the day's range
 * and is the centre row, and, for the stream's status messages, the done flag, an error type and
 * a message.
 */
package unnamed

import java.math.BigDecimal

data class QuoteRecord(
    val price: BigDecimal?,
    val bidSize: Int?,
    val askSize: Int?,
    val last: Boolean?,
    val open: Boolean?,
    val high: Boolean?,
    val low: Boolean?,
    val close: Boolean?,
    val inDayRange: Boolean?,
    val center: Boolean?,
    val done: Boolean?,
    val errorType: ApiErrorType,
    val message: String?
) {
    /** The stream reported an error (GoAway included). */
    val isError: Boolean
        get() = errorType !== ApiErrorType.None

    /** A price row: no error and a price. */
    val isSuccess: Boolean
        get() = !isError && price != null

    /** Either a price row or an error the router acts on. */
    val isValid: Boolean
        get() = isError || price != null
}
