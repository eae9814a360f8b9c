/*
 * Formats the quote's net change percent to two places with a percent sign, or gives "--" when the
 * value is null.
 */
package unnamed

class ChangePercentCell(private val row: QuoteDisplay) : () -> String {
    override fun invoke(): String {
        return if (row.quote.netChangePercent == null) "--" else {
            val percent = PercentFormatter.format(row.quote.netChangePercent, 2) + "%"
            // When signum2 is negative, the first character of the formatted text is dropped.
            if (row.signum2 < 0) percent.substring(1) else percent
        }
    }
}
