/*
 * Zero-argument function that returns viewModel.symbol3, first passing it to validate.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class AccountNameProvider2(private val viewModel: QuoteDisplay) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        val accountName = viewModel.symbol3
        validate(accountName)
        return accountName
    }

}
