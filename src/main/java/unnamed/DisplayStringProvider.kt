/*
 * Formats the quote's displayValue with the view model's formatDecimal and falls back to "--" on
 * null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class DisplayStringProvider(private val viewModel: QuoteDisplay) : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        return viewModel.formatDecimal(viewModel.quote.lastPrice) ?: "--"
    }

}
