package unnamed

class AccountNameProvider(val owner: QuoteDisplay) : () -> String {

    override fun invoke(): String {
        return owner.quote.closePrice?.let { it } ?: "--"
    }

}
