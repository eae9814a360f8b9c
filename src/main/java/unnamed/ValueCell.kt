/*
 * Shows the quote's open price through the row's formatter, or "--" when the formatter returns
 * null.
 */
package unnamed

class ValueCell(private val row: QuoteDisplay) : () -> String {
    override fun invoke(): String {
        return row.formatString(row.quote.openPrice) ?: "--"
    }
}
