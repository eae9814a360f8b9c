package unnamed

internal class ChangeValueSupplier(private val position: QuoteDisplay) : Supplier<String?> {
    override fun get(): String? {
        var net = QuoteDisplay.formatString(position, position.quote.netChange) ?: return "--"
        if (position.changeSign > 0) {
            net = "+$net"
        }
        return net
    }
}
