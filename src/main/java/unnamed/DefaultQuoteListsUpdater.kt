/*
 * Sends one watch-list request for each given Quote and counts how many requests finish and how
 * many succeed. fetchAll builds a WatchList from each Quote's id, name, symbols and revision,
 * attaches a callback and starts the request with the auth token. Each callback bumps the shared
 * counters. The callback that brings completedCount up to totalCount reports successCount to the
 * optional listener. The companion's fetchDefault runs this for a single default list with no
 * listener.
 */
package unnamed

import android.content.Context

import com.ralnobex.MobileTrading.R

import java.util.ArrayList

class DefaultQuoteListsUpdater(
    private val quoteListNames: ArrayList<Quote>,
    private val listener: CompletionListener? = null
) {
    /**
     * Captured once from the list size at construction, so later changes to the list do not alter
     * it.
     */
    private val totalCount: Int = quoteListNames.size

    private var successCount: Int = 0

    private var completedCount: Int = 0

    fun getCompletedCount(): Int {
        return completedCount
    }

    fun getSuccessCount(): Int {
        return successCount
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun setCompletedCount(completedCount: Int) {
        this.completedCount = completedCount
    }

    fun setSuccessCount(successCount: Int) {
        this.successCount = successCount
    }

    /**
     * For example, with three lists of which one errors, the third callback to arrive reports 2.
     */
    fun interface CompletionListener {
        fun onCompleted(successCount: Int)
    }

    fun fetchAll(authToken: String) {
        // With an empty list no request is made, so the listener is never called.
        for (quoteList in quoteListNames) {
            val request = WatchListRequest(TAG)

            val watchList = WatchList(
                quoteList.id.toString(),
                quoteList.name,
                quoteList.symbols,
                quoteList.revision
            )
            request.setListener(object : WatchListRequest.Listener {
                override fun onWatchListLoaded(list: WatchList?) {
                    successCount++
                    completedCount++
                    if (completedCount == totalCount) {
                        listener?.onCompleted(successCount)
                    }
                }
                override fun onWatchListError(error: String?) {
                    completedCount++
                    if (completedCount == totalCount) {
                        listener?.onCompleted(successCount)
                    }
                }
            }, watchList)
            request.requestWatchLists(authToken)
        }
    }

    companion object {
        private val TAG = LogHelper.makeTag(DefaultQuoteListsUpdater::class.java)

        fun fetchDefault(context: Context, authToken: String) {
            val lists = ArrayList<Quote>(1)
            // The single default list uses the localized default name, the symbols from
            // QuoteListUtils.makeDefaultQuoteList, and revision 0.
            lists.add(WatchList("", context.getString(R.string.default_quote_list), QuoteListUtils.makeDefaultQuoteList(), 0))
            val updater = DefaultQuoteListsUpdater(lists)
            updater.fetchAll(authToken)
        }
    }
}
