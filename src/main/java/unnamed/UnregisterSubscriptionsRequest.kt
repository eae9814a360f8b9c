/*
 * Sends a Volley request that removes one push token from the notification subscriptions and
 * reports the outcome to a Listener. configure must run before onMessage or sendUnregisterRequest,
 * because all three lateinit fields are read while the URL is built and again when responses
 * arrive. The last path segment joins the unregister type and the token, and the request is queued
 * with its own retry policy.
 */
package unnamed

import android.net.Uri
import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

// --- UnregisterSubscriptionsRequest ---
/**
 * Unregisters a push token from the notification subscriptions.
 */
class UnregisterSubscriptionsRequest(networkTag: Any) : BaseRequest2(networkTag) {

    interface Listener {
        fun onUnregisterFailed(errorCode: StreamErrors.ErrorCode?, message: String?)
        fun onUnregistered()
    }

    enum class PushType {
        GCM,
        Android_US_FCM
    }

    private lateinit var listener: Listener
    private lateinit var token: String
    private lateinit var unregisterType: String

    fun configure(listener: Listener, token: String, unregisterType: String) {
        this.listener = listener
        this.token = token
        this.unregisterType = unregisterType
    }

    /**
     * Public alias that builds and enqueues the request right away with the given token.
     */
    fun sendUnregisterRequest(authToken: String) = onMessage(authToken)

    override fun onMessage(authToken: String) {
        val apiHost: Uri.Builder = TSNetwork.getApiHostBuilder()
            .appendEncodedPath("v2")
            .appendEncodedPath("notification")
            .appendEncodedPath("subscriptions")
        // For example, type GCM and token abc give GCM|abc; appendPath encodes this as one
        // segment, so the pipe becomes %7C and any slash in the token stays inside the segment.
        val pathParts = StringBuilder().append(unregisterType).append('|').append(token).toString()
        val uri: Uri = apiHost.appendPath(pathParts)
            .appendQueryParameter("APIVersion", "20150101").build()
        val handler = ResponseHandler()
        val request = ParserRequest(
            uri.toString(),
            JsonParser2<Any>(Any::class.javaObjectType),
            TSNetwork.buildHeaders(authToken),
            handler,
            handler
        )
        request.setRetryPolicy(RetryPolicy2(10000, 2, 1.0f))
        enqueue(request)
    }

    /**
     * Inner listener for volley that invokes the callbacks.
     */
    private inner class ResponseHandler : Response.Listener<Any>, Response.ErrorListener {
        /**
         * Any successful response counts as unregistered; the body is not inspected.
         */
        override fun onResponse(response: Any?) {
            listener.onUnregistered()
        }

        override fun onErrorResponse(e: VolleyError?) {
            // A null error reports a failure with neither a code nor a message.
            if (e == null) {
                listener.onUnregisterFailed(null, null)
                return
            }
            // The error code comes from the network response and the message from the whole error,
            // each mapped through ErrorMapper.
            listener.onUnregisterFailed(
                StreamErrors.ErrorCode.fromType(
                    ErrorMapper.map(e.networkResponse)
                ), StreamErrors.getMessage(ErrorMapper.map(e))
            )
        }
    }
}
