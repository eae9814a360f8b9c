/*
 * Builds the quote's display text on each call: its symbol followed by nameExt, or the symbol
 * alone when nameExt is null.
 */
package unnamed

class SymbolDisplayProvider(private val model: QuoteDisplay) : () -> String {
    override fun invoke(): String = model.quote.symbol + (model.quote.nameExt ?: "")
}
