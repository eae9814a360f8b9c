/*
 * Posts a stored watch-list payload to the watchlist/migrate endpoint and reports the outcome to a
 * MigrationListener. configure must run before migrateWatchLists, because the request body and the
 * callbacks are read from the fields it sets. If it has not run, the body is null and no listener
 * is told of the result. One MigrationResponseHandler serves as both the success and the error
 * listener. It ignores the response body and passes a Volley error on as its string form.
 */
package unnamed

import android.net.Uri

import com.android.volley.Response
import com.android.volley.VolleyError
import com.ralnobex.network.TSNetwork

internal class WatchListMigrateRequest(networkTag: Any) : BaseRequest(networkTag) {

    var listener: MigrationListener? = null
    var watchLists: WatchListMigrationPayload? = null

    interface MigrationListener {
        fun onSuccess()
        fun onError(error: String)
    }

    inner class MigrationResponseHandler : Response.Listener<Any>, Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            listener?.onError(error.toString())
        }

        override fun onResponse(response: Any) {
            listener?.onSuccess()
        }
    }

    fun configure(listener: MigrationListener,
                  watchLists: WatchListMigrationPayload) {
        this.listener = listener
        this.watchLists = watchLists
    }

    fun migrateWatchLists(authToken: String) {
        val handler = MigrationResponseHandler()
        val uri: Uri = TSNetwork.rootBuilder()
                .appendPath("watchlist")
                .appendPath("migrate")
                .build()
        val request: GsonRequest<Any> = GsonRequest(uri.toString(), ObjectTypeToken().type, TSNetwork.buildHeaders(authToken),
                null, watchLists,
                handler, handler)
        request.retryPolicy = RetryPolicy2()
        submit(request)
    }
}
