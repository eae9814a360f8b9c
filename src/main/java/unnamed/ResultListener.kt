/*
 * Forwards quote-stream events to the owner's listener, queues a retry after errors, and restarts
 * the single-option request on close unless stopped.
 */
package unnamed

class ResultListener(val owner: QuoteUpdateManager) : QuoteStreamManager.QuoteListener {

    override fun onQuote(result: Instrument) {
        // Only quotes with an empty entitlement reach onTradeReady.
        if (StringUtils.isEmpty(result.entitlement)) {
            val listener = owner.listener.get()
            listener?.onTradeReady(result)
        }
    }

    override fun onStatus(error: ApiErrorType) {
    }

    override fun onError(errorCode: StreamErrors.ErrorCode?, message: String?) {
        // Null error codes and messages get defaults before being forwarded.
        owner.listener.get()?.onError(errorCode ?: StreamErrors.ErrorCode.GenericFailure, message ?: "")
        owner.retryQueue.add(QuoteUpdateManager.SINGLE_OPTION_RETRY_TAG)
    }

    override fun onClose() {
        if (!owner.stopped) {
            owner.cancelSingleOptionRequest()
            owner.startSingleOptionRequest()
        }
    }

}
