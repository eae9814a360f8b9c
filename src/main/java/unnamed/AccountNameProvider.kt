/*
 * Supplies the owner's quote bid size as text, or "--" when absent.
 */
package unnamed

class AccountNameProvider(val owner: QuoteDisplay) : () -> String {

    override fun invoke(): String {
        return owner.quote.bidSize?.let { it } ?: "--"
    }

}
