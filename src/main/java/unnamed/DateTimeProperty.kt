/*
 * Parses the quote's tradeCode with QuoteDisplay.FACTORY; a null or blank code yields null, and
 * text that does not match throws.
 */
package unnamed

import org.joda.time.DateTime

class DateTimeProperty(
        val model: QuoteDisplay
) : () -> DateTime? {
    override fun invoke(): DateTime? = if (model.quote.tradeCode?.isNotBlank() == true) {
        DateTime.parse(model.quote.tradeCode, QuoteDisplay.FACTORY)
    } else null
}
