/*
 * Keeps an editable in-memory list of quote lists for a screen that renames, reorders, adds and
 * removes them, then hands the changes to the repository. saveChanges runs updates and deletes
 * side by side and reports once both have finished, with resultState true while saving.
 */
package unnamed

import android.app.Application
import java.util.ArrayList
import java.util.Collections
import java.util.UUID

class QuoteListViewModel2(application: Application) : WatchListViewModel2(application, false) {
    private val quotes: ArrayList<Quote> = ArrayList()
    private var hasChanges = false
    /**
     * True while saveChanges is running, false once both parts have completed.
     */
    val resultState = androidx.lifecycle.MutableLiveData<Boolean?>()

    fun replaceQuotes(list: List<WatchList>) {
        quotes.clear()
        quotes.addAll(list)
    }

    fun setHasChanges(hasChanges: Boolean) {
        this.hasChanges = hasChanges
    }

    fun getHasChanges(): Boolean {
        return hasChanges
    }

    fun getQuoteNames(): ArrayList<String> {
        val list = ArrayList<String>(quotes.size)
        for (quote in quotes) {
            list.add(quote.name)
        }

        return list
    }

    /**
     * Returns the backing list itself, so changes made by the caller affect this model.
     */
    fun getQuotes(): ArrayList<Quote> {
        return quotes
    }

    fun renameQuote(name: String, position: Int) {
        // Builds a new entry with the same id, symbols and revision; only the name changes.
        quotes[position] = WatchList(quotes[position].id, name, quotes[position].symbols, quotes[position].revision)
    }

    fun sortQuotes() {
        Collections.sort(quotes, QuoteNameComparator)
    }

    /**
     * Each flag is set when its part completes; whichever part finishes second sees the other flag
     * already set and runs onSaved.
     */
    fun saveChanges(toUpdate: ArrayList<Quote>, toDelete: ArrayList<Quote>, onSuccessCallback: () -> Unit) {
        var completedUpdateSave = false
        var completedDeleteSave = false
        resultState.value = true
        val onSaved = { resultState.value = false; onSuccessCallback() }

        if (toUpdate.isEmpty()) {
            completedUpdateSave = true
        } else {
            val updatedQuotes = ArrayList<WatchList>()

            for (list in toUpdate) {
                updatedQuotes.add(WatchList(list.id, list.name, list.symbols, list.revision))
            }

            repository.updateQuoteLists(updatedQuotes) {
                completedUpdateSave = true
                if (completedDeleteSave) {
                    onSaved()
                }
            }
        }

        if (toDelete.isEmpty()) {
            completedDeleteSave = true
        } else {
            repository.deleteQuoteLists(toDelete) {
                completedDeleteSave = true
                if (completedUpdateSave) {
                    onSaved()
                }
            }
        }

        // When both lists are empty, neither repository call is made and success is reported right
        // away.
        if (completedUpdateSave && completedDeleteSave) {
            onSaved()
        }
    }

    fun saveUpdatedQuotes(toUpdate: ArrayList<Quote>) {
        // If there's nothing to update, we're done
        if (toUpdate.isEmpty()) {
            return
        }

        val updatedQuotes = ArrayList<WatchList>()

        var index = 0
        for (list in toUpdate) {
            val id: String?

            // If there isn't an id for the quote, set one
            if (StringUtils.isEmpty(list.id)) {
                id = UUID.randomUUID().toString()
            } else {
                id = list.id
            }

            // Track the ordering of the quote list
            val quoteList = WatchList(id, list.name, list.symbols, list.revision)
            // The sort position is the entry's index in toUpdate: the first entry gets 0, the
            // second gets 1, and so on.
            quoteList.sortPosition = index++

            updatedQuotes.add(quoteList)
        }

        repository.saveQuoteLists(updatedQuotes)
    }

    fun addQuote(quote: Quote) {
        quotes.add(quote)
    }

    fun insertQuote(i: Int, quote: Quote) {
        quotes.add(i, quote)
    }

    fun removeQuoteAt(i: Int): Quote {
        return quotes.removeAt(i)
    }

    fun moveQuote(fromPosition: Int, toPosition: Int): Boolean {
        if (toPosition == fromPosition) {
            return false
        }

        // Avoid out of bounds moves
        if (toPosition < 0 || toPosition > quotes.size - 1) {
            return false
        }

        if (fromPosition < 0 || fromPosition > quotes.size - 1) {
            return false
        }

        // Moves one element and shifts the ones in between. Example: for [A, B, C, D], moving 0 to
        // 2 rotates [A, B, C] left to give [B, C, A, D]; moving 3 to 1 rotates [B, C, D] right to
        // give [A, D, B, C].
        if (fromPosition < toPosition) {
            Collections.rotate(quotes.subList(fromPosition, toPosition + 1), -1)
        } else {
            Collections.rotate(quotes.subList(toPosition, fromPosition + 1), 1)
        }
        return true
    }
}
