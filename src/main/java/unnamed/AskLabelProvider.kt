/*
 * Supplies a label from the formatted quote bid price, or "--" when formatting yields null.
 */
package unnamed

class AskLabelProvider(private val model: QuoteDisplay): () -> String {
    override fun invoke(): String = model.formatDecimal(model.quote.bidPrice) ?: "--"
}
