/*
 * Asks the API's v2 sessions endpoint to disconnect sessions and reports the outcome to a
 * registered listener. disconnect builds the URL and auth headers through TSNetwork and wraps the
 * default payload in a JsonRequest. It then queues the request with addRequest. The inner response
 * listener passes Volley's success or failure on to the DisconnectListener. setListener must run
 * before a response arrives, because callbacks are dropped while the listener is null.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.ralnobex.network.TSNetwork

class DisconnectSessionRequest(
        networkTag: Any
) : BaseRequest(networkTag) {

    interface DisconnectListener {
        fun onSuccess()
        fun onError(error: String)
    }

    private var listener: DisconnectListener? = null

    data class AlertSessionPayload(
            @SerializedName("disconnectSession") val disconnectSession: String = "all"
    )

    fun disconnect(authToken: String) {
        val responseListener = DisconnectResponseListener()
        val url = TSNetwork.getApiV2Builder().appendPath("sessions").build()
        val request = JsonRequest(
                url.toString(),
                AlertSessionPayload::class.java,
                TSNetwork.buildHeaders(authToken),
                null,
                AlertSessionPayload(),
                responseListener,
                responseListener
        )
        addRequest(request)
    }

    inner class DisconnectResponseListener
        : Response.Listener<Any?>,
            Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            // The listener only gets the error's toString text, not the VolleyError itself.
            listener?.onError(error.toString())
        }

        override fun onResponse(response: Any?) {
            // The response body is ignored; any success counts as a completed disconnect.
            listener?.onSuccess()
        }
    }

    fun setListener(listener: DisconnectListener) {
        this.listener = listener
    }
}
