/*
 * Callback that saves a default watch list when the watch lists it receives are an empty list.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import com.ralnobex.network.response.QuoteStub
import com.ralnobex.repositories.WatchListRepository
import java.util.ArrayList
import java.util.UUID

// --- DefaultWatchListCreator ---
class DefaultWatchListCreator(val repository: WatchListRepository) : (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        // The argument is cast without a check; null passes through and leads to nothing being
        // created.
        createDefaultWatchListIfEmpty(arg1 as List<WatchList>?)
    }

    private fun createDefaultWatchListIfEmpty(watchLists: List<WatchList>?) {
        // Only a non-null empty list creates a default; null and any non-empty list leave storage
        // untouched.
        if (watchLists != null && watchLists.isEmpty()) {
            val id = UUID.randomUUID().toString()
            val name = repository.application.getString(R.string.default_quote_list)
            val quotes: ArrayList<QuoteStub> = QuoteListUtils.makeDefaultQuoteList()
            // The new list gets a random UUID id, the localized default name and the default
            // quotes.
            val newWatchList = WatchList(id, name, quotes, 0)
            repository.saveWatchList(newWatchList)
        }
    }
}
