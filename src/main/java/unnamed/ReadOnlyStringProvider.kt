/*
 * Formats the quote's trade volume, abbreviated by NumberFormatter, and returns "--" when the quote
 * has none.
 */
package unnamed

internal class ReadOnlyStringProvider(private val viewModel: QuoteDisplay) : () -> String {

    override fun invoke(): String {
        return viewModel.quote.tradeVolume?.let(NumberFormatter::formatAbbreviated) ?: "--"
    }

}
