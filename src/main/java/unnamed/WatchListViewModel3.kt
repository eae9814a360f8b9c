/*
 * Watch-list view model built on WatchListViewModel2 with false passed as its second argument,
 * adding a current quote stub and a separate Quote list.
 */
package unnamed

import android.app.Application

import com.ralnobex.network.response.QuoteStub

import java.util.ArrayList

internal class WatchListViewModel3(application: Application) : WatchListViewModel2(application, false) {
    var quote: QuoteStub? = null

    val watchLists2 = ArrayList<Quote>()

    /**
     * Selects the list by id and revision before the repository save, and passes the optional
     * callback through unchanged.
     */
    fun updateWatchList(watchList: WatchList, callback: (() -> Unit)?) {
        selectWatchList(watchList.id, watchList.revision)
        repository.saveWatchList(watchList, callback)
    }
}
