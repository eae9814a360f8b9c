/*
 * Formats the quote's last price with the view model's formatDecimal and falls back to "--" on
 * null.
 */
package unnamed

internal class DisplayStringProvider(private val viewModel: QuoteDisplay) : () -> String {

    override fun invoke(): String {
        return viewModel.formatDecimal(viewModel.quote.lastPrice) ?: "--"
    }

}
