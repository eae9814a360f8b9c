/*
 * Loads the option expirations of an underlying symbol:
 * GET <v2>/options/underlying/{symbol}/expirations -> {Expirations:[{Date, Notes}]}. The listener
 * gets them sorted by date, or the error code and message that stopped the load.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralnobex.network.TSNetwork
import java.util.ArrayList

class ExpirationsRequest(networkTag: Any) : BaseRequest2(networkTag) {
    private var symbol: String? = null
    /**
     * load only stores the symbol and listener. The request goes out in onMessage, which reads
     * symbol, so load has to come before it. The handler reads listener when the reply arrives.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onExpirationsLoaded(expirations: List<@JvmSuppressWildcards Expiration>)
        fun onError(errorCode: StreamErrors.ErrorCode?, error: String?)
    }

    fun load(symbol: String, listener: Listener) {
        this.symbol = symbol
        this.listener = listener
    }

    override fun onMessage(authToken: String) {
        // appendEncodedPath adds the symbol without escaping it, so it goes into the path exactly
        // as given.
        val url = TSNetwork.getApiV2Builder()
                .appendEncodedPath("options").appendEncodedPath("underlying").appendEncodedPath(symbol)
                .appendEncodedPath("expirations")
                .build()
        val type = object : TypeToken<ExpirationsResponse>() {}.type
        // One handler object is both the success and the error listener. Being an inner class, it
        // reads this request's listener field at reply time.
        val responseHandler = ResponseHandler()
        GsonRequest<ExpirationsResponse>(url.toString(), type, TSNetwork.buildHeaders(authToken), responseHandler, responseHandler).apply {
            setRetryPolicy(RetryPolicy())
            addRequest(this)
        }
    }

    private inner class ResponseHandler : Response.Listener<ExpirationsResponse>, Response.ErrorListener {
        override fun onResponse(response: ExpirationsResponse) {
            // A reply with no Expirations array gives the listener an empty list. sorted() needs
            // Expiration to be Comparable and uses its natural order.
            listener?.onExpirationsLoaded((response.expirations ?: ArrayList()).sorted())
        }

        override fun onErrorResponse(e: VolleyError?) {
            // Only a failure that carries an HTTP response is mapped to an error code and message.
            // A failure with no response, such as a lost connection, reaches the listener as two
            // nulls.
            if (e?.networkResponse != null) {
                listener?.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(e.networkResponse)), StreamErrors.getMessage(ErrorMapper.map(e)))
            } else {
                listener?.onError(null, null)
            }
        }
    }

    /**
     * Gson fills expirations from the Expirations key and leaves it null when the key is absent.
     */
    class ExpirationsResponse {
        @SerializedName("Expirations")
        var expirations: ArrayList<Expiration>? = null
    }
}
