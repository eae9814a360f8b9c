/*
 * Supplies the quote's contract expiration date as text, month first or year first depending on a
 * feature flag, or an empty string when there is no date.
 */
package unnamed

import java.text.ParseException
import org.joda.time.format.DateTimeFormat

class DateTextValue(@JvmField val quote: QuoteDisplay) : LambdaBase<String>(0), () -> String {

  override fun invoke(): String {
    var text = ""
    if (this.quote.contractExpirationDate2 != null) {
      val pattern = if (FeatureFlags.useMonthFirstDates()) "MM/dd/yy" else "yy/MM/dd"

      try {
        // The date is read a second time here, and if it is null at this point the text stays
        // empty.
        text = this.quote.contractExpirationDate2?.toString(DateTimeFormat.forPattern(pattern)) ?: ""
      } catch (e: ParseException) {
        // the text stays empty
      }
    }

    return text
  }
}
