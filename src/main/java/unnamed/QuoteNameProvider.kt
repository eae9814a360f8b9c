/*
 * Returns, on each call, QuoteDisplay.describeQuote applied to the wrapper's current quote.
 */
package unnamed

class QuoteNameProvider(val wrapper: QuoteDisplay) : () -> String {

    override fun invoke(): String {
        return wrapper.quote.let { QuoteDisplay.describeQuote(it) }
    }

}
