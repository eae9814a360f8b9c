package unnamed

internal class QuantityProperty(private val model: QuoteDisplay) : LambdaBase<String>(0), () -> String {
    override fun invoke(): String {
        return if (model.getQuote().lastSize != 0) model.getQuote().lastSize.toString() else ""
    }
}
