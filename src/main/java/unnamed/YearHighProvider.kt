/*
 * Supplies the model's formatted 52-week high, or "--" when formatting yields null.
 */
package unnamed

class YearHighProvider(private val model: QuoteDisplay) : () -> String {
    override fun invoke(): String = model.formatDecimal(model.quote.high52Week) ?: "--"
}
