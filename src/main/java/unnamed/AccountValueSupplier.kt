/*
 * Supplies the quote's last size as text, or "--" when it is null.
 */
package unnamed

internal class AccountValueSupplier(private val position: QuoteDisplay) : () -> String? {
    override fun invoke(): String? {
        return position.quote.lastSize ?: "--"
    }
}
