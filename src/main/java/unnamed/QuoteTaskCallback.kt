/*
 * Forwards main quote stream events to QuoteUpdateManager. Each quote is stored and passed to the
 * weakly held listener. A close restarts the stream, or tells the listener once the manager is
 * stopped. Errors are reported and queued for retry.
 */
package unnamed

import com.ralnobex.MobileTrading.R

class QuoteTaskCallback(private val manager: QuoteUpdateManager) : QuoteStreamManager.QuoteListener {

    override fun onQuote(result: Instrument) {
        manager.quote = result
        manager.listener.get()?.onQuote(result)

        // For spreads of two or more legs, a new underlying quote is merged again with the last
        // spread quote.
        if (manager.optionLegs != null && !manager.isSingleLeg()) {
            manager.notifyListenerQuote()
        }
    }

    override fun onStatus(error: ApiErrorType) {
    }

    override fun onClose() {
        if (!manager.stopped) {
            manager.cancelQuoteRequest()
            manager.startQuoteRequest()
        } else {
            manager.listener.get()?.onClose()
        }
    }

    override fun onError(errorType: StreamErrors.ErrorCode?, message: String?) {
        // A missing code becomes GenericFailure, and a missing message becomes the localized
        // unknown-error text or a fixed one.
        manager.listener.get()?.onError(errorType ?: StreamErrors.ErrorCode.GenericFailure, message ?: manager.context.get()?.getString(R.string.unknown_error) ?: "Unknown Error")
        manager.retryQueue.push(QuoteUpdateManager.QUOTE_RETRY_TAG)
    }
}
