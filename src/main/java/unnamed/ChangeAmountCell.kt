/*
 * Gives a quote row's netChangePercent2 text with a sign prefix. A positive signum2 adds a plus, a
 * negative one adds a minus, and zero adds nothing.
 */
package unnamed

class ChangeAmountCell(private val row: QuoteDisplay) : () -> String {
    override fun invoke(): String {
        return when {
            row.signum2 > 0 -> "+" + row.netChangePercent2
            row.signum2 < 0 -> "-" + row.netChangePercent2
            else -> row.netChangePercent2
        }
    }
}
