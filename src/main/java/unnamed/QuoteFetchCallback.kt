/*
 * Forwards option spread stream events to QuoteUpdateManager. Each result is stored as lastQuote
 * and merged for the listener. A close restarts the request unless the manager is stopped. A
 * failure is reported and queued for retry.
 */
package unnamed

/**
 * Callbacks for the option spread quote request.
 */
class QuoteFetchCallback(private val manager: QuoteUpdateManager) : OptionSpreadQuoteRequest.Listener {

    override fun onClose()
    {
        if (!manager.stopped)
        {
            manager.cancelSpreadRequestInstance()
            manager.startSpreadRequest()
        }
    }

    override fun onResult(quote: SpreadQuote)
    {
        manager.lastQuote = quote
        manager.notifyListenerQuote()
    }

    override fun onComplete()
    {
    }

    override fun onFailure(errorType: StreamErrors.ErrorCode, message: String)
    {
        manager.listener.get()?.onError(errorType, message)
        // retryPending later restarts the spread request when it polls this tag.
        manager.retryQueue.push(QuoteUpdateManager.OPTION_SPREAD_RETRY_TAG)
    }
}
