/*
 * Extends WatchListViewModel2 with paging and selection state for a watch list, and saves lists
 * through the repository.
 */
package unnamed

import android.app.Application
import com.ralnobex.network.response.QuoteStub

class WatchListViewModel(application: Application) : WatchListViewModel2(application, false) {

    var pageEnd = 0
    var pageStart = 0
    var watchListId: String? = null
    var selectedIndex = 0
    var lastSymbol: String? = null
    var isLoading = false

    val quotes: ArrayList<QuoteStub> = ArrayList()

    /**
     * Returns the symbols of the first list with the given id, copying its sortPosition into
     * pageEnd and revision into pageStart; with no match it returns null and leaves both
     * unchanged.
     */
    fun selectPage(id: String, watchLists: List<WatchList>): List<QuoteStub>? {

        for (watchList in watchLists) {

            if (watchList.id == id) {

                pageEnd = watchList.sortPosition
                pageStart = watchList.revision

                return watchList.symbols
            }
        }

        return null
    }

    fun loadWatchList(watchList: WatchList, onSuccessCallback: () -> Unit) {
        repository.saveWatchList(watchList, onSuccessCallback)
    }
}
