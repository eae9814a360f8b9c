package unnamed

internal class AccountValueSupplier(private val position: QuoteDisplay) : Supplier<String?> {
    override fun get(): String? {
        return position.quote.message ?: "--"
    }
}
