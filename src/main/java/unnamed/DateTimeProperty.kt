/*
 * Parses the quote's contractExpiration with QuoteDisplay.contractDateFormatter; a null or blank code yields null, and
 * text that does not match throws.
 */
package unnamed

import org.joda.time.DateTime

class DateTimeProperty(
        val model: QuoteDisplay
) : () -> DateTime? {
    override fun invoke(): DateTime? = if (model.quote.contractExpiration?.isNotBlank() == true) {
        DateTime.parse(model.quote.contractExpiration, QuoteDisplay.contractDateFormatter)
    } else null
}
