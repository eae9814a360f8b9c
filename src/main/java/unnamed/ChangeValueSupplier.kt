/*
 * Formats the quote's net change and adds "+" when signum2 is positive; returns "--" when
 * formatting gives null.
 */
package unnamed

internal class ChangeValueSupplier(private val position: QuoteDisplay) : () -> String? {
    override fun invoke(): String? {
        var net = position.formatString(position.quote.netChange) ?: return "--"
        if (position.signum2 > 0) {
            net = "+$net"
        }
        return net
    }
}
