package unnamed

/**
 * Callbacks for the option spread quote request.
 */
class QuoteFetchCallback(private val manager: QuoteUpdateManager) : SpreadRequest.FetchCallback {

    override fun onClose()
    {
        if (!manager.stopped)
        {
            manager.cancelSpreadRequestInstance()
            manager.startSpreadRequest()
        }
    }

    override fun onQuote(quote: Quote)
    {
        manager.lastQuote = quote
        manager.notifyListenerQuote()
    }

    override fun onComplete()
    {
    }

    override fun onError(errorType: StreamErrors.ErrorCode, message: String)
    {
        manager.listener.get()?.onError(errorType, message)
        manager.retryQueue.push(QuoteUpdateManager.OPTION_SPREAD_RETRY_TAG)
    }
}
