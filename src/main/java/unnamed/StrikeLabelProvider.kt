/*
 * Supplies a label from the formatted quote ask price, or "--" when null.
 */
package unnamed

class StrikeLabelProvider(private val model: QuoteDisplay): () -> String {
    override fun invoke(): String = model.formatDecimal(model.quote.askPrice) ?: "--"
}
