/*
 * Fetches the strike grid for one underlying symbol and expiration from the API v2 options
 * endpoint and hands the decoded rows to a Callback. configure fills the fields onMessage reads,
 * so it has to run first. onMessage builds the URL from path segments and query parameters,
 * attaches auth headers and queues a GsonRequest with a retry policy. A single ResponseHandler
 * reports both success and failure to the callback.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.ralnobex.network.TSNetwork
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StrikesRequest(networkTag: Any) : BaseRequest2(networkTag) {
    var symbol: String? = null
    var expiration: Date? = null
    var secondExpiration: Date? = null
    var spreadType: SpreadType? = null
    var strikeInterval: Int? = null
    var expirationInterval: Int? = null
    var callback: Callback? = null
    /**
     * A fixed English locale keeps the yyyy-MM-dd digits plain ASCII.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun onMessage(authToken: String) {
        val builder = TSNetwork.getApiV2Builder()
                .appendEncodedPath("options").appendEncodedPath("underlying").appendEncodedPath(symbol).appendEncodedPath("strikes")
                .appendQueryParameter("spreadType", spreadType?.apiName)
                .appendQueryParameter("expiration", dateFormat.format(expiration))

        // Optional parameters are added only when set, so a null leaves the key out of the query.
        secondExpiration?.let {
            builder.appendQueryParameter("expiration2", dateFormat.format(it))
        }
        strikeInterval?.let {
            builder.appendQueryParameter("strikeInterval", it.toString())
        }
        expirationInterval?.let {
            builder.appendQueryParameter("expirationInterval", it.toString())
        }

        val url = builder.build()
        val token = StrikesTypeToken().type
        val responseHandler = ResponseHandler()
        // The same handler acts as success listener and error listener.
        GsonRequest(url.toString(), token, TSNetwork.buildHeaders(authToken), responseHandler, responseHandler).apply {
            setRetryPolicy(RetryPolicy())
            addRequest(this)
        }
    }

    fun configure(listener: Callback, symbol: String, spreadType: SpreadType, expiration: Date, secondExpiration: Date?, strikeInterval: Int?, expirationInterval: Int?) {
        this.callback = listener
        this.symbol = symbol
        this.spreadType = spreadType
        this.expiration = expiration
        this.secondExpiration = secondExpiration
        this.strikeInterval = strikeInterval
        this.expirationInterval = expirationInterval
    }

    interface Callback {
        fun onSuccess(strikes: ArrayList<ArrayList<BigDecimal>>?)
        fun onError4(code: StreamErrors.ErrorCode?, message: String?)
    }

    private inner class ResponseHandler : Response.Listener<StrikesResponse>, Response.ErrorListener {
        override fun onResponse(response: StrikesResponse) {
            callback?.onSuccess(response.strikes)
        }

        /**
         * With an HTTP response the error maps to an ErrorCode and message; without one, both
         * arguments are null.
         */
        override fun onErrorResponse(e: VolleyError?) {
            if (e?.networkResponse != null) {
                callback?.onError4(StreamErrors.ErrorCode.fromType(ErrorMapper.map(e.networkResponse)), StreamErrors.getMessage(ErrorMapper.map(e)))
            } else {
                callback?.onError4(null, null)
            }
        }
    }

    class StrikesResponse {
        /**
         * Each inner list is one row of strike prices; null when the key is absent.
         */
        @SerializedName("Strikes")
        var strikes: ArrayList<ArrayList<BigDecimal>>? = null
    }
}
