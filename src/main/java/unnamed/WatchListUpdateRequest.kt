/*
 * Writes one watch list that the server already holds: PUT <root>/watchlist/lists/{id} with the
 * list as the body, or DELETE at the same path. bind must run first; the listener hears the outcome.
 */
package unnamed

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

class WatchListUpdateRequest(networkTag: Any) : BaseRequest(networkTag) {
    private var listener: Listener? = null
    private var watchList: WatchList? = null

    interface Listener {
        fun onSuccess()
        fun onError(error: String)
    }

    fun bind(listener: Listener, watchList: WatchList) {
        this.listener = listener
        this.watchList = watchList
    }

    fun fetchWatchList(authToken: String) = send(Request.Method.PUT, watchList, authToken)

    fun deleteWatchList(authToken: String) = send(Request.Method.DELETE, null, authToken)

    private fun send(method: Int, body: Any?, authToken: String) {
        val url = TSNetwork.rootBuilder()
                .appendPath("watchlist")
                .appendPath("lists")
                .appendPath(watchList?.id)
                .build()
                .toString()
        val handler = ResponseHandler()
        submit(JsonRequest(method, url, JsonParser2<Any>(Any::class.java), JsonSerializer(),
                TSNetwork.buildHeaders(authToken), null, body, handler, handler))
    }

    inner class ResponseHandler : Response.Listener<Any>, Response.ErrorListener {
        override fun onResponse(response: Any) {
            listener?.onSuccess()
        }

        override fun onErrorResponse(error: VolleyError) {
            listener?.onError(error.toString())
        }
    }
}
