/*
 * Fetches one watch list by id from the watchlist API and tells a bound listener whether the call
 * succeeded; the response body is not passed on.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

class WatchListRequest2(networkTag: Any) : BaseRequest(networkTag) {
    private var listener: Listener? = null
    private var watchList: WatchList? = null

    interface Listener {
        fun onSuccess()
        fun onError(message: String?)
    }

    /**
     * The URL takes the id of the list given to bind, and results go to the listener given there;
     * with no listener bound, they are dropped.
     */
    fun fetchWatchList(authToken: String) {
        val url = TSNetwork.rootBuilder()
                .appendPath("watchlist")
                .appendPath("lists")
                .appendEncodedPath(watchList?.id)
                .build()
                .toString()
        val responseHandler = ResponseHandler()
        val request = ApiRequest(
                url,
                JsonParser2(Any::class.java),
                TSNetwork.buildHeaders(authToken),
                responseHandler,
                responseHandler
        )
        submit(request)
    }

    fun bind(listener: Listener, userWatchList: WatchList) {
        this.listener = listener
        watchList = userWatchList
    }

    /**
     * One object serves as both the success and the error listener for the request; errors reach
     * the listener in the error's string form.
     */
    inner class ResponseHandler : Response.Listener<Any>, Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            listener?.onError(error.toString())
        }

        override fun onResponse(response: Any) {
            listener?.onSuccess()
        }
    }

}
