package unnamed

import java.math.BigDecimal

class SignumProvider(private val source: QuoteDisplay) : () -> Int {
    override fun invoke(): Int = with(source) {
        if (quote.last != null) BigDecimal(quote.last).signum() else 0
    }
}
