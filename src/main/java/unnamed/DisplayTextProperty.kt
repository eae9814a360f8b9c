/*
 * Supplies the formatted ask price, or "--" when formatting yields null.
 */
package unnamed

class DisplayTextProperty(
        val model: QuoteDisplay
) : () -> String {
    override fun invoke(): String = model.formatDecimal(model.quote.highPrice) ?: "--"
}
