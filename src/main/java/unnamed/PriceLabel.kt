/*
 * Supplies the model's formatted 52-week low, or "--" when formatDecimal returns null.
 */
package unnamed

class PriceLabel(private val model: QuoteDisplay) : () -> String {
    override fun invoke(): String {
        return model.formatDecimal(model.quote.low52Week) ?: "--"
    }
}
