package unnamed

class ChangeAmountCell(private val row: QuoteDisplay) : Provider<String> {
    override fun getValue(): String {
        return when {
            row.signum > 0 -> "+" + row.netChangePercent
            row.signum < 0 -> "-" + row.netChangePercent
            else -> row.netChangePercent
        }
    }
}
