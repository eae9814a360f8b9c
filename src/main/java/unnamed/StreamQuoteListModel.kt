/*
 * Keeps an ordered list of quote stubs for display, backed by a symbol-to-QuoteDisplay map that
 * supplies each row's description and asset type. setQuotes replaces both the list and the map,
 * and updateQuote swaps one symbol's display and rebuilds its rows. One listener hears about
 * whole-list and single-row changes.
 */
package unnamed

import com.ralnobex.network.response.QuoteStub

class StreamQuoteListModel : QuoteListModel {
    private var changed = false
    override fun getCustomHeader(): String? = null

    override fun addListener(listener: QuoteListModel.ModelListener) {
        this.listener = listener
    }

    val isChanged: Boolean
        get() = changed

    /**
     * Looks up the display by the row's symbol; an index at or past the end gives null instead of
     * throwing.
     */
    override fun get(i: Int): QuoteDisplay? {
        return if (i < orderList.size) quoteMap[orderList[i].symbol] else null
    }

    override fun size(): Int {
        return orderList.size
    }

    val isEmpty: Boolean
        get() = size() == 0

    fun notifyItemChanged(index: Int) {
        if (listener != null) {
            listener!!.onItemChanged(index)
        }
    }

    fun notifyListener() {
        if (listener != null) {
            listener!!.onCollectionChanged()
        }
    }

    fun setQuotes(quotes: List<QuoteStub>) {
        // When the incoming list matches the current one, all work is skipped, including the
        // listener call.
        if (QuoteListUtils.areQuoteListsEqual(quotes, orderList)) {
            return
        }
        changed = false
        orderList.clear()
        val oldMap: MutableMap<String, QuoteDisplay> = quoteMap
        quoteMap = HashMap()
        for (stub in quotes) {
            val symbol = stub.symbol
            // Moving entries out of the old map reuses the existing displays for symbols that are
            // kept; symbols no longer listed are dropped along with the old map.
            quoteMap[symbol] = oldMap.remove(symbol) ?: QuoteDisplay.create(Instrument.fromQuoteStub(stub))
            orderList.add(buildQuote(stub, quoteMap[symbol]))
        }
        notifyListener()
    }

    fun buildQuote(stub: QuoteStub?, quote: QuoteDisplay?): QuoteStub {
        return QuoteStub.newBuilder(stub!!).description(quote?.description2 ?: "").assetType(quote?.type ?: AssetType.Unknown).build()
    }

    val orderList = ArrayList<QuoteStub>()
    fun indexOf(quoteStub: QuoteStub): Int {
        return orderList.indexOf(quoteStub)
    }

    fun updateQuote(symbol: String, quote: QuoteDisplay) {
        // Unknown symbols are ignored, and the changed flag is set only when the description
        // differs.
        if (quoteMap.containsKey(symbol)) {
            if (quoteMap[symbol]?.description2 != quote.description2) {
                changed = true
            }
            quoteMap[symbol] = quote
            for (i in orderList.indices) {
                if (orderList[i].symbol == symbol) {
                    updateAt(i, quote)
                }
            }
        }
    }

    fun updateAt(i: Int, quote: QuoteDisplay?) {
        orderList[i] = buildQuote(orderList[i], quote)
        notifyItemChanged(i)
    }

    fun containsSymbol(symbol: String): Boolean {
        return quoteMap.containsKey(symbol)
    }

    private var listener: QuoteListModel.ModelListener? = null
    private var quoteMap: MutableMap<String, QuoteDisplay> = HashMap()

    companion object {
        val TAG = LogHelper.makeTag(StreamQuoteListModel::class.java)
    }
}
