/*
 * Builds and queues the Volley login call once an auth token arrives, then passes the parsed
 * LoginResponse or the error message on to a LoginListener. configure must be called before
 * onMessage, because mUserId is lateinit and is read when the request is built. One inner handler
 * serves as both the success listener and the error listener of the request.
 */
package unnamed

import android.net.Uri
import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

/**
 * Volley request to log in with the server for the given user id.
 */
class LoginRequest(networkTag: Any) : BaseRequest2(networkTag) {
    private lateinit var mUserId: String
    /**
     * With no listener configured, both the response and any error are dropped without notice.
     */
    private var listener: LoginListener? = null

    fun configure(userId: String, listener: LoginListener) {
        this.mUserId = userId
        this.listener = listener
    }

    override fun onMessage(authToken: String) {
        val uri: Uri = TSNetwork.getEnvironmentBuilder().appendPath("login").build()
        val headers: MutableMap<String, String> = TSNetwork.buildHeaders(authToken)
        // The user id is sent in a header rather than in the URL, next to the token headers from
        // buildHeaders.
        headers["X-TS-Auth-User-ID"] = mUserId
        val handler = LoginResponseHandler()
        val request = TypeTokenRequest<LoginResponse>(
            uri.toString(),
            LoginResponseType().type,
            headers,
            handler,
            handler
        )
        request.setRetryPolicy(RetryPolicy2())
        enqueue(request)
    }

    /**
     * Handles the response from volley for the login request and passes it to the listener.
     */
    private inner class LoginResponseHandler : Response.Listener<LoginResponse>, Response.ErrorListener {
        override fun onResponse(response: LoginResponse) {
            listener?.onLoginSuccess(response)
        }

        override fun onErrorResponse(error: VolleyError) {
            // Only the VolleyError message is forwarded, and it may be null.
            listener?.onLoginError(error.message)
        }
    }

    interface LoginListener {
        fun onLoginSuccess(response: LoginResponse)
        fun onLoginError(errorMessage: String?)
    }

    companion object {
        val TAG: String = LogHelper.makeTag(AccountsTask::class.java)
    }
}
