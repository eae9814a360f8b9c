/*
 * Fetches watch lists from the watchlist/lists endpoint using the given auth token and reports the
 * outcome to a listener. setListener supplies both the listener and the WatchList passed into the
 * JsonRequest, which is null before it runs. Both callbacks are skipped while no listener is set.
 * One ResponseHandler acts as both the success and the error listener.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

class WatchListRequest constructor(networkTag: Any) :
    BaseRequest(networkTag) {
    private var listener: Listener? = null
    private var watchList: WatchList? = null
    fun requestWatchLists(authToken: String) {
        val responseHandler = ResponseHandler()
        val url = TSNetwork.getRootBuilder()
            .appendPath("watchlist")
            .appendPath("lists")
            .build()
        val wlRequest = JsonRequest(
            url.toString(),
            WatchList::class.java,
            TSNetwork.buildHeaders(authToken),
            null,
            watchList,
            responseHandler,
            responseHandler
        )
        // Hands the request to BaseRequest, which was constructed with the network tag.
        submit(wlRequest)
    }

    fun setListener(listener: Listener, watchList: WatchList) {
        this.listener = listener
        this.watchList = watchList
    }

    interface Listener {
        fun onWatchListLoaded(watchList: WatchList?)
        fun onWatchListError(errorMsg: String?)
    }

    inner class ResponseHandler : Response.Listener<WatchList>, Response.ErrorListener {
        override fun onResponse(response: WatchList) {
            if (listener != null) {
                listener!!.onWatchListLoaded(response)
            }
        }

        override fun onErrorResponse(error: VolleyError) {
            if (listener != null) {
                // The error reaches the listener only as the text from VolleyError.toString.
                listener!!.onWatchListError(error.toString())
            }
        }
    }
}
