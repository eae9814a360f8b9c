/*
 * Zero-argument function that returns viewModel.quote.symbol, first checking it is not null.
 */
package unnamed

internal class AccountNameProvider2(private val viewModel: QuoteDisplay) : () -> String {
    override fun invoke(): String {
        val accountName = viewModel.quote.symbol
        checkNotNull(accountName)
        return accountName
    }

}
