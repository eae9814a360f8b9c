/*
 * Loads a fixed set of watch lists with one request each and reports once every request has
 * answered. Each response, through ListLoadCallback, increments loadedCount. The last response
 * calls onAllLoaded when every request succeeded, otherwise onLoadFinished.
 */
package unnamed

class WatchListsUpdater(
    private val watchLists: MutableList<WatchList>,
    private val listener: Listener
) {

    interface Listener {
        fun onAllLoaded()

        fun onLoadFinished()
    }

    var loadedCount = 0
    var succeededCount = 0
    val totalCount: Int = watchLists.size

    companion object {
        private val TAG = LogHelper.makeTag(WatchListsUpdater::class.java)
    }

    fun loadAll(authToken: String) {
        watchLists.forEach {
            // Each list gets its own request and callback instance, but all of them share the
            // outer counters.
            val watchListRequest = WatchListRequest(TAG)
            watchListRequest.setListener(ListLoadCallback(), it)
            watchListRequest.requestWatchLists(authToken)
        }
    }

    inner class ListLoadCallback : WatchListRequest.Listener {
        /**
         * A failed request still counts toward loadedCount, so a single error leads to
         * onLoadFinished rather than onAllLoaded.
         */
        override fun onWatchListError(error: String?) {
            loadedCount++
            if (loadedCount == totalCount) {
                listener.onLoadFinished()
            }
        }

        override fun onWatchListLoaded(list: WatchList?) {
            loadedCount++
            succeededCount++

            // Once every request has answered, report whether all of them succeeded
            if (loadedCount == totalCount) {
                if (succeededCount != watchLists.size) {
                    listener.onLoadFinished()
                } else {
                    listener.onAllLoaded()
                }
            }
        }
    }
}
