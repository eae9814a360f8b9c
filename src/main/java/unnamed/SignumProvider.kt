/*
 * Returns the sign of the quote's net change, or 0 when it is null.
 */
package unnamed

import java.math.BigDecimal

class SignumProvider(private val source: QuoteDisplay) : () -> Int {
    override fun invoke(): Int = with(source) {
        if (quote.netChange != null) BigDecimal(quote.netChange).signum() else 0
    }
}
