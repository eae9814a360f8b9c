/*
 * Supplies the quote's low price as formatted text, or "--" when formatting gives null.
 */
package unnamed

internal class DisplayValueProperty(model: QuoteDisplay) : LambdaBase<String>(0), () -> String {
    private val model: QuoteDisplay

    init {
        this.model = model
    }

    override fun invoke(): String {
        return model.formatDecimal(model.quote.lowPrice) ?: "--"
    }
}
