/*
 * Formats the quote's readOnlyValue with NumberFormatter and returns "--" when the formatter gives
 * null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ReadOnlyStringProvider(private val viewModel: QuoteDisplay) : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return viewModel.quote.tradeVolume?.let(NumberFormatter::formatAbbreviated) ?: "--"
    }

}
