package unnamed

class QuoteNameProvider(val wrapper: QuoteDisplay) : Provider<String> {

    override fun get(): String {
        return wrapper.quote.let { QuoteDisplay.FACTORY.nameOf(it) }
    }

}
