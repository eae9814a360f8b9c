package unnamed

class ValueCell(private val row: QuoteDisplay) : Provider<String> {
    override fun getValue(): String {
        return row.formatString(row.quote.yearLowPrice) ?: "--"
    }
}
