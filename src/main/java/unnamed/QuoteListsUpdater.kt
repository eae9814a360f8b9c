/*
 * Sends an update request for each given Quote and reports how many succeeded once every request
 * has answered. fetchAll turns each Quote into a WatchList, binds a callback to it and starts the
 * request with the auth token. The callbacks share completedCount and successCount. The callback
 * that makes completedCount equal totalCount calls the required listener.
 */
package unnamed

import java.util.ArrayList

class QuoteListsUpdater(
    private val quoteListNames: ArrayList<Quote>,
    private val listener: CompletionListener
) {
    private val totalCount: Int = quoteListNames.size

    private var successCount: Int = 0

    private var completedCount = 0

    fun getSuccessCount(): Int {
        return successCount
    }

    fun getCompletedCount(): Int {
        return completedCount
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun setSuccessCount(successCount: Int) {
        this.successCount = successCount
    }

    fun setCompletedCount(completedCount: Int) {
        this.completedCount = completedCount
    }

    /**
     * For example, with four lists where one errors, the fourth callback to arrive reports 3.
     */
    fun interface CompletionListener {
        fun onCompleted(successCount: Int)
    }

    fun fetchAll(authToken: String) {
        // With no lists, no callback would ever arrive, so completion is reported at once with a
        // success count of 0.
        if (quoteListNames.isEmpty()) {
            listener.onCompleted(successCount)
            return
        }
        for (list in quoteListNames) {
            val request = WatchListUpdateRequest(TAG)

            val watchList = WatchList(
                list.id.toString(),
                list.name,
                list.symbols, list.revision
            )
            request.bind(object : WatchListUpdateRequest.Listener {
                override fun onSuccess() {
                    completedCount++
                    successCount++
                    if (completedCount == totalCount) {
                        // The report fires only on an exact match, so moving completedCount past
                        // totalCount with setCompletedCount prevents it.
                        listener.onCompleted(successCount)
                    }
                }
                override fun onError(error: String) {
                    completedCount++
                    if (completedCount == totalCount) {
                        listener.onCompleted(successCount)
                    }
                }
            }, watchList)
            request.fetchWatchList(authToken)
        }
    }

    companion object {
        private val TAG = LogHelper.makeTag(QuoteListsUpdater::class.java)
    }
}
