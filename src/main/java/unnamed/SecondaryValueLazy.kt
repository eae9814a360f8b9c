/*
 * When invoked, gives a quote row's last venue as text, or "--" when the quote has none.
 */
package unnamed

class SecondaryValueLazy(private val model: QuoteDisplay) : () -> String {
    override fun invoke(): String = model.quote.lastVenue ?: "--"
}
