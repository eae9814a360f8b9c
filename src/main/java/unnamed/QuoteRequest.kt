/*
 * Requests quote data for one symbol from the data/quote/<symbol> path of the v2 API, sends it
 * with auth headers and parses the JSON reply into a list of QuoteResult. setSymbol must come
 * first, since it supplies both the path segment and the listener; a single inner handler passes
 * the parsed list or a mapped error to that listener.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralnobex.network.TSNetwork
import java.util.LinkedList

class QuoteRequest constructor(networkTag: Any) : BaseRequest2(networkTag) {

    /**
     * While null, both responses and errors are silently dropped.
     */
    private var listener: QuoteListener? = null
    private var symbol: String? = null

    fun setSymbol(symbol: String, listener: QuoteListener) {
        this.symbol = symbol
        this.listener = listener
    }

    /**
     * The token is asserted non-null, so a null token throws before anything is sent.
     */
    fun requestQuote(authToken: String?) = onMessage(authToken!!)

    override fun onMessage(authToken: String) {
        val builder = TSNetwork.apiV2Builder()
        val url = builder
                .appendPath("data")
                .appendPath("quote")
                .appendPath(symbol)
                .build()

        val responseHandler = QuoteResponseHandler()
        // The anonymous TypeToken subclass keeps the generic LinkedList<QuoteResult> type so the
        // JSON can be parsed into it.
        val listType = object : TypeToken<LinkedList<QuoteResult>>() {

        }.type
        val headers = TSNetwork.buildHeaders(authToken)
        // The same handler is passed as both the success and the error listener.
        val request = VolleyJsonRequest<LinkedList<QuoteResult>>(url.toString(), listType, headers, responseHandler, responseHandler)
        enqueue(request)
    }

    interface QuoteListener {
        fun onQuotes(quotes: List<QuoteResult>?)
        fun onError(errorCode: StreamErrors.ErrorCode, message: String)
    }

    private inner class QuoteResponseHandler : Response.Listener<LinkedList<QuoteResult>>, Response.ErrorListener {

        override fun onResponse(response: LinkedList<QuoteResult>?) {
            listener?.onQuotes(response)
        }

        override fun onErrorResponse(error: VolleyError?) {
            if (listener != null) {
                // The code is derived from the HTTP response carried by the error; the message
                // falls back to an empty string when there is no error object.
                val code = StreamErrors.ErrorCode.fromType(ErrorMapper.map(error?.networkResponse))
                val errorMsg = error?.let { ErrorMapper.map(it) } ?: ""
                listener!!.onError(code, errorMsg)
            }
        }
    }

    /**
     * The JSON field names are capitalized; error holds a per-symbol failure text.
     */
    class QuoteResult {
        @SerializedName("Symbol")
        var symbol: String? = null

        @SerializedName("Description")
        var description: String? = null

        @SerializedName("AssetType")
        var assetType: AssetType? = null

        @SerializedName("Error")
        var error: String? = null
    }

    companion object {
        val TAG = LogHelper.makeTag(QuoteRequest::class.java)
    }
}
