/*
 * Supplies the quote's ask size as a label, or "--" when null.
 */
package unnamed

class BidLabelProvider(private val model: QuoteDisplay): () -> String {
    override fun invoke(): String = model.quote.askSize ?: "--"
}
