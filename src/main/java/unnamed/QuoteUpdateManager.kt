package unnamed

import android.content.Context
import com.ralnobex.network.response.QuoteStub
import java.lang.ref.WeakReference

class QuoteUpdateManager
{
    lateinit var listener: WeakReference<QuoteUpdateManager.QuoteListener>
    lateinit var context: WeakReference<Context>
    var quote: Instrument? = null
    var lastQuote: SpreadQuote? = null
    var optionLegs: ArrayList<OptionContract>? = null
    var quoteRequest: QuoteStreamManager? = null
    var spreadRequest: OptionSpreadQuoteRequest? = null
    var singleOptionRequest: QuoteStreamManager? = null
    var stopped = false
    val retryQueue = java.util.ArrayDeque<String>()

    val quoteCallback = QuoteTaskCallback(this)
    val spreadCallback = QuoteFetchCallback(this)
    val singleOptionCallback = ResultListener(this)

    companion object Factory
    {
        val TAG = LogHelper.makeTag(QuoteUpdateManager::class.java)
        val QUOTE_RETRY_TAG = TAG + "quote_update_task:retry_tag"
        val OPTION_SPREAD_RETRY_TAG = TAG + "option_spread_task:retry_tag"
        val SINGLE_OPTION_RETRY_TAG = TAG + "single_option_task:retry_tag"

        /**
         * Instantiate a QuoteUpdateManager for a given QuoteStub object.
         *
         * @param context The context of the calling activity
         * @param quoteStub The quote stub object to fetch quote data for
         * @param listener The listener to pass fetched quote data to
         * @return An QuoteUpdateManager object.
         */
        fun create(context: Context, quoteStub: QuoteStub, listener: QuoteListener): QuoteUpdateManager
        {
            return create(context, quoteStub, null, listener)
        }

        /**
         * Instantiate a QuoteUpdateManager for a given QuoteStub and list of OptionContracts
         *
         * @param context The context of the calling activity
         * @param quoteStub The quote stub object to fetch quote data for
         * @param optionLegs The option legs defining the option spread to fetch quote data for. If only one leg is present it is assumed to be an option order.
         * @param listener The listener to pass fetched quote data to
         * @return An QuoteUpdateManager object representing this stock or spread quote.
         */
        fun create(context: Context, quoteStub: QuoteStub, optionLegs: ArrayList<OptionContract>?, listener: QuoteListener): QuoteUpdateManager
        {
            val instance = QuoteUpdateManager()
            instance.context = WeakReference(context)
            instance.quote = Instrument.fromQuoteStub(quoteStub)
            instance.optionLegs = optionLegs
            instance.listener = WeakReference(listener)
            return instance
        }
    }

    fun stop()
    {
        stopped = true
        cancelQuoteRequest()
        cancelSpreadRequestInstance()
        cancelSingleOptionRequest()

    }

    fun cancelSpreadRequestInstance()
    {
        spreadRequest?.cancel()
        spreadRequest = null
    }

    fun cancelQuoteRequest()
    {
        quoteRequest?.stopAll()
        quoteRequest = null
    }

    fun cancelSingleOptionRequest()
    {
        singleOptionRequest?.stopAll()
        singleOptionRequest = null
    }

    //region Helpers
    fun isSingleLeg(): Boolean
    {
        return optionLegs != null && optionLegs!!.count() == 1
    }

    fun notifyListenerQuote()
    {
        if (quote != null && lastQuote != null)
        {
            if (quote!!.isFresh() == true)
            {
                val instrument = Instrument.InstrumentBuilder(quote as Instrument)
                instrument.setAssetType(AssetType.StockOption)
                instrument.setBid(lastQuote!!.bidPrice?.toPlainString() ?: "0")
                instrument.setContractName(lastQuote!!.contractName)
                instrument.setAsk(lastQuote!!.askPrice?.toPlainString() ?: "0")
                listener.get()?.onTradeReady(instrument.build())
            }
        }
    }
    //endregion Helpers

    //region Option Polling
    fun retryPending()
    {
        var tag = retryQueue.poll()
        while (tag != null)
        {
            if (QUOTE_RETRY_TAG === tag)
            {
                quoteRequest?.startStream()
            }
            else if (OPTION_SPREAD_RETRY_TAG === tag)
            {
                spreadRequest?.start()
            }
            else if (SINGLE_OPTION_RETRY_TAG === tag)
            {
                singleOptionRequest?.startStream()
            }
            tag = retryQueue.poll()
        }
    }

    fun resume()
    {
        stopped = false
        startQuoteRequest()

        if (optionLegs != null)
        {
            if (isSingleLeg())
            {
                startSingleOptionRequest()
            }
            else
            {
                startSpreadRequest()
            }
        }
    }

    fun startSpreadRequest()
    {
        cancelSpreadRequestInstance()

        context.get()?.let {
            if (optionLegs == null)
            {
                return
            }
            spreadRequest = OptionSpreadQuoteRequest()
            spreadRequest?.fetchOptionSpreadQuotes(it, optionLegs!!, spreadCallback)
            spreadRequest?.start()
        }
    }

    fun startQuoteRequest()
    {
        cancelQuoteRequest()

        context.get()?.let {
            if (quote == null)
            {
                return
            }
            quoteRequest = QuoteStreamManager()
            quoteRequest?.subscribe(it, quote!!.symbol, quoteCallback)
            quoteRequest?.startStream()
        }
    }

    fun startSingleOptionRequest()
    {
        cancelSingleOptionRequest()

        context.get()?.let {
            val leg = optionLegs?.get(0) ?: return
            singleOptionRequest = QuoteStreamManager()
            singleOptionRequest?.subscribe(it, leg.symbol, singleOptionCallback)
            singleOptionRequest?.startStream()
        }
    }

    /**
     * Callbacks for updated quotes.
     */
    interface QuoteListener
    {
        fun onQuote(quote: Instrument)
        fun onTradeReady(quote: Instrument) //Called wheneved the price changes
        fun onError(errorType: StreamErrors.ErrorCode, message: String)
        fun onClose()
    }//endregion Option Polling
}
