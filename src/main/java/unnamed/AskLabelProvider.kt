package unnamed

class AskLabelProvider(private val model: QuoteDisplay): () -> String {
    override fun invoke(): String = model.formatString(model.quote.askLabel) ?: "--"
}
