package unnamed

class ResultListener(val owner: QuoteUpdateManager) : QuoteStream.QuoteListener {

    override fun onQuote(result: Instrument) {
        if (StringUtil.isNotEmpty(result.entitlement)) {
            val listener = owner.listener.get()
            listener?.onTradeReady(result)
        }
    }

    override fun onStatus(error: ApiErrorType) {
    }

    override fun onError(errorCode: NetworkError.Type?, message: String?) {
        owner.listener.get()?.onError(errorCode, message)
        owner.retryQueue.add(QuoteUpdateManager.singleOptionRetryTag)
    }

    override fun onClose() {
        if (!owner.isStopped()) {
            owner.cancelSingleOptionRequest()
            owner.resumeSingleOption()
        }
    }

}
