/*
 * Supplies days to expiration as text, or an empty string when it is zero.
 */
package unnamed

internal class QuantityProperty(private val model: QuoteDisplay) : LambdaBase<String>(0), () -> String {
    override fun invoke(): String {
        return if (model.quote.daysToExpiration != 0) model.quote.daysToExpiration.toString() else ""
    }
}
