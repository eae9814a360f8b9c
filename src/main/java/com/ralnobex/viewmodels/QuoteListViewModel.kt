/*
 * Tracks which quote list is selected: a positions list first, then the user's watch lists. It
 * keeps the selected list's symbols in a stream store and uses four callbacks to tell the screen
 * when its spinner, quote stream or shown list must change. Watch-list deliveries arrive in
 * onWatchListsChanged, which rebuilds quoteLists and either restores the stored selection on the
 * first delivery or finds the current list again by id. Switching goes through selectAndPersist,
 * which runs selectListAt to record the index, list and stored uuid, then applyListChange to
 * decide whether to refresh the stubs or restart the stream. Edits build a fresh WatchList copy
 * and hand it to the repository, and callbacks stay null, so their calls are skipped, until
 * setCallbacks runs.
 */
package com.ralnobex.viewmodels

import android.app.Application
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.network.response.QuoteStub
import com.ralnobex.repositories.WatchListRepository
import androidx.lifecycle.LifecycleObserver
import unnamed.ClearDataTask
import unnamed.PositionsQuoteList
import unnamed.Quote
import unnamed.QuoteListUtils
import unnamed.StreamQuoteListModel
import unnamed.StringUtils
import unnamed.WatchList
import unnamed.WatchListViewModel2
import unnamed.FeatureFlags
import unnamed.Position

/**
 * onCleared drops all four callbacks, so the screen that registered them is not held by this
 * ViewModel after it is cleared.
 */
@Instrumented
class QuoteListViewModel(application: Application) : WatchListViewModel2(application, true), LifecycleObserver {
    // Callbacks invoked when the quote list changes
    private var switchWatchListCallback: ((Quote?) -> Unit)? = null
    private var restartQuoteStreamCallback: (() -> Unit)? = null
    private var setupToolbarSpinnerCallback: (() -> Unit)? = null
    private var setSpinnerPositionCallback: ((Int) -> Unit)? = null
    // Selected Quote List
    private var selectedQuoteList: Quote? = null
    /**
     * Id requested through selectListByIdWithPending while no list was selected yet;
     * clearPendingWatchList applies it on the first watch-list delivery.
     */
    private var pendingListId: String? = null
    /**
     * Always placed at index 0 of quoteLists, so watch list n of a delivery sits at index n + 1.
     */
    private var myPositionsList = PositionsQuoteList()
    private val quoteLists = ArrayList<Quote>()
    private val application: Application = application
    private var savedPosition = -1
    /**
     * Index of the selected list in quoteLists, or -1 before any selection; indexOfCurrentList
     * tries it first.
     */
    private var position = -1
    /**
     * Turned off by resetAndClearData, so syncWatchListIfEnabled stops writing order changes back
     * after data is cleared.
     */
    private var syncEnabled = true

    /**
     * Holds the shown list's stubs; selectAndPersist reads its orderList and isChanged before
     * switching away.
     */
    private val quoteStubStore = StreamQuoteListModel()

    fun setCallbacks(
        onSwitchWatchListCallback: (Quote?) -> Unit,
        onRestartQuoteStreamCallback: () -> Unit,
        onSetupToolbarSpinnerCallback: () -> Unit,
        onSetSpinnerPositionCallback: (Int) -> Unit
    ) {
        this.switchWatchListCallback = onSwitchWatchListCallback
        this.restartQuoteStreamCallback = onRestartQuoteStreamCallback
        this.setupToolbarSpinnerCallback = onSetupToolbarSpinnerCallback
        this.setSpinnerPositionCallback = onSetSpinnerPositionCallback
        // Lists are requested here only when FeatureFlags.C() returns false.
        if (!FeatureFlags.C()) {
            repository.loadWatchLists()
        }
    }

    override fun onWatchListsChanged(watchLists: List<WatchList>) {
        super.onWatchListsChanged(watchLists)
        // An empty quoteLists means this is the first delivery, so the selection is restored from
        // preferences.
        if (quoteLists.isEmpty()) {
            // Must run before reloadSelectedList, because it may overwrite the stored uuid that
            // getPersistedPosition reads.
            clearPendingWatchList(watchLists)
            quoteLists.add(myPositionsList)
            quoteLists.addAll(watchLists)
            reloadSelectedList()
        } else {
            // On later deliveries selectedQuoteList still holds the old object, so it is found
            // again by id in the rebuilt list.
            quoteLists.clear()
            quoteLists.add(myPositionsList)
            quoteLists.addAll(watchLists)
            // Example: the current list moves from index 2 to 3, so position becomes 3, the
            // spinner moves, and the fresh object replaces the old one before the two are
            // compared.
            with(indexOfCurrentList()) {
                when {
                    this != -1 -> {
                        if (this < quoteLists.size) {
                            if (this != getPosition()) {
                                setPosition(this)
                                setSpinnerPositionCallback?.invoke(this)
                            }
                            val prev = selectedQuoteList
                            selectedQuoteList = quoteLists[this]
                            applyListChange(this, prev)
                        }
                    }
                    // When the current list is gone, this falls back to the first watch list, or
                    // to the positions list if no watch lists remain; persist is false, so the old
                    // stubs are not saved.
                    this@QuoteListViewModel.quoteLists.size > 1 -> {
                        setSpinnerPositionCallback?.invoke(1)
                        selectAndPersist(1, false)
                    }
                    else -> {
                        setSpinnerPositionCallback?.invoke(0)
                        selectAndPersist(0, false)
                    }
                }
            }
        }
    }

    /**
     * Turns each position into a stub with a null third argument and saves the stubs as the
     * positions quotes; the store and stream are refreshed only while the positions list is shown.
     */
    fun updateFromPositions(positions: List<Position>) {
        val stubs = ArrayList<QuoteStub>()
        for (position in positions) {
            stubs.add(QuoteStub(position.assetType, position.symbol, null))
        }
        PositionsQuoteList.saveQuotes(ArrayList(stubs))
        loadingState.value = false
        if (isMyPositionsList()) {
            quoteStubStore.setQuotes(selectedQuoteList?.symbols as List<QuoteStub>)
            restartQuoteStreamCallback?.invoke()
        }
    }

    /**
     * Stores the pending list id as the selected one if it is among the given watch lists,
     * then forgets it
     */
    fun clearPendingWatchList(watchLists: List<WatchList>) {
        for (watchList in watchLists) {
            if (watchList.id == pendingListId) {
                TSA.preferences.setSelectedQuoteListUuid(watchList.id)
                break
            }
        }

        // Cleared whether or not it matched, so a pending id is applied at most once.
        pendingListId = null
    }

    fun setSavedPosition(value: Int) {
        savedPosition = value
    }

    /**
     * Sync is switched off before the clear task runs, so later sync calls save nothing; both
     * preference stores are cleared directly on the calling thread.
     */
    fun resetAndClearData() {
        this.syncEnabled = false
        AsyncTaskInstrumentation.execute(ClearDataTask(application))
        TSA.globalPreferences.clear()
        TSA.preferences.clear()
    }

    /**
     * The stored position is used when the list there still has the current id; otherwise a linear
     * search by id runs. Example: position 2 holds another list and the current one is at 4, so
     * this returns 4; with no match it returns -1.
     */
    fun indexOfCurrentList(): Int {
        val storedPosition = getPosition()
        val currentListId = getCurrentListId()

        if (storedPosition != -1 && quoteLists.size > storedPosition && quoteLists[storedPosition].id == currentListId) {
            return storedPosition
        }

        for ((i, quoteList) in quoteLists.withIndex()) {
            if (quoteList.id == currentListId) return i
        }

        return -1
    }

    fun getCurrentList(): Quote? {
        return selectedQuoteList
    }

    fun getCurrentListId(): String? {
        return selectedQuoteList?.id
    }

    fun getPosition(): Int {
        return position
    }

    fun getPersistedListId(): String? {
        return TSA.preferences.getSelectedQuoteListUuid()
    }

    /**
     * Never -1: findListIndex falls back to index 1 or 0 when the stored uuid is not found.
     */
    fun getPersistedPosition(): Int {
        return findListIndex(TSA.preferences.getSelectedQuoteListUuid())
    }

    fun getQuoteStubStore(): StreamQuoteListModel {
        return quoteStubStore
    }

    fun getQuoteLists(): ArrayList<Quote> {
        return quoteLists
    }

    fun getSavedPosition(): Int {
        return savedPosition
    }

    fun clearMyPositionsLoading() {
        loadingState.value = false
    }

    fun isMyPositionsList(): Boolean {
        val currentId = getCurrentList()?.id
        return currentId == "MY_POSITIONS_QUOTE_LIST_ID"
    }

    /**
     * Writes the store's current order back into the selected list, and only WatchList instances
     * are saved.
     */
    fun syncWatchListIfEnabled() {
        if (syncEnabled) {
            persistQuotes(getCurrentList(), getQuoteStubStore().orderList)
        }
    }

    fun reloadSelectedList() {
        if (getQuoteLists().isNotEmpty()) {
            val selectedPosition = getPersistedPosition()
            selectListAt(selectedPosition)
            setupToolbarSpinnerCallback?.invoke()
            // findListIndex returns only indexes inside a non-empty list, so this read stays in
            // range.
            quoteStubStore.setQuotes(getQuoteLists()[selectedPosition].symbols)
            // A null previous list tells the switch callback that there was no earlier selection.
            notifyListChanged(null)
            restartQuoteStreamCallback?.invoke()
        }
    }

    fun setPosition(value: Int) {
        position = value
    }

    override fun onCleared() {
        super.onCleared()
        this.switchWatchListCallback = null
        this.restartQuoteStreamCallback = null
        this.setupToolbarSpinnerCallback = null
        this.setSpinnerPositionCallback = null
    }

    /**
     * Indexes at or past the end are ignored, leaving position, selection and stored uuid
     * unchanged.
     */
    fun selectListAt(index: Int) {
        if (getQuoteLists().size > index) {
            setPosition(index)
            selectedQuoteList = getQuoteLists()[index]
            TSA.preferences.setSelectedQuoteListUuid(getQuoteLists()[index].id)
        }
    }

    /**
     * Returns early for an invalid index, or when the id is the same and matchesPosition confirms
     * an equal revision.
     */
    fun applyListChange(index: Int, previousList: Quote?) {
        if (index == -1 || getQuoteLists().size <= index) {
            return
        }
        val newList = getQuoteLists()[index]
        if (StringUtils.areEqual(newList.id, previousList?.id)) {
            if (matchesPosition(previousList?.revision, newList.revision)) {
                return
            }
        }

        // On a first selection there is nothing to compare with, so there is no notify and no
        // stream restart.
        if (previousList == null) return

        val prevStubs = previousList.symbols
        val newStubs = newList.symbols

        if (previousList.id != newList.id) {
            notifyListChanged(previousList)
        }

        // Check to see if the watchlist changed before updating UI
        if (!QuoteListUtils.areQuoteListsEqual(prevStubs, newStubs)) {
            quoteStubStore.setQuotes(newStubs)
            // A change that keeps the same symbol set updates the store without restarting the
            // stream.
            if (!QuoteListUtils.areQuoteSymbolSetsEqual(prevStubs, newStubs)) {
                restartQuoteStreamCallback?.invoke()
            }
        }
    }

    /**
     * A null id or the id already stored is ignored. Before any selection exists, the id is kept
     * as pending; once one exists, an id not in the lists does nothing.
     */
    fun selectListByIdWithPending(listId: String?) {
        if (listId == null || listId == TSA.preferences.getSelectedQuoteListUuid()) {
            return
        }
        if (selectedQuoteList != null) {
            for (i in quoteLists.indices) {
                if (quoteLists[i].id == listId) {
                    selectAndPersist(i, true)
                    setSpinnerPositionCallback?.invoke(i)
                    return
                }
            }
        } else {
            pendingListId = listId
        }
    }

    /**
     * Example: revisions 5 and 5 give true only if FeatureFlags.C() returns true; null and 5
     * always give false.
     */
    fun matchesPosition(first: Int?, second: Int): Boolean {
        return FeatureFlags.C() && first != null && first == second
    }

    /**
     * An empty positions list sets loading to true, and updateFromPositions or
     * clearMyPositionsLoading later sets it back to false.
     */
    fun notifyListChanged(prev: Quote?) {
        switchWatchListCallback?.invoke(prev)
        if (isMyPositionsList()) {
            if (getCurrentList()?.symbols?.size == 0) {
                loadingState.value = true
            }
        }
    }

    /**
     * Example: for [positions, A, B] the id of B gives 2 and an unknown id gives 1; for
     * [positions] an unknown id gives 0, and an empty quoteLists also gives 0.
     */
    fun findListIndex(listId: String?): Int {
        var i: Int
        i = when {
            !getQuoteLists().isEmpty() -> {
                val match = getQuoteLists().firstOrNull { StringUtils.areEqual(it.id, listId) }
                val indexOf = if (match != null) getQuoteLists().indexOf(match) else -1
                indexOf
            }
            else -> {
                -1
            }
        }
        if (i == -1) {
            i = if (getQuoteLists().size > 1) 1 else 0
        }

        return i
    }

    fun selectIndex(i: Int) {
        selectAndPersist(i, true)
    }

    /**
     * Same as selectListByIdWithPending except that an id which is not found is not remembered.
     */
    fun selectListById(listId: String?) {
        if (listId == null || listId == TSA.preferences.getSelectedQuoteListUuid()) {
            return
        }

        for (i in quoteLists.indices) {
            if (quoteLists[i].id == listId) {
                selectAndPersist(i, true)
                setSpinnerPositionCallback?.invoke(i)
                return
            }
        }
    }

    /**
     * The previous list, a copy of its ordered stubs and the changed flag are captured before
     * selectListAt and applyListChange, because applyListChange may replace the store's quotes.
     * The old list's edits are saved only when persist is true, the list exists, it is not
     * read-only and the store reports changes.
     */
    fun selectAndPersist(i: Int, persist: Boolean) {
        val previousList = getCurrentList()
        val previousStubs = ArrayList<QuoteStub>()
        previousStubs.addAll(getQuoteStubStore().orderList)
        val shouldSave = getQuoteStubStore().isChanged
        selectListAt(i)
        clearMyPositionsLoadingIfNeeded(previousList)
        applyListChange(i, previousList)
        if (persist && previousList != null && !previousList.isReadOnly && shouldSave) {
            persistQuotes(previousList, previousStubs)
        }
    }

    fun persistQuotes(quoteList: Quote?, quotes: List<QuoteStub>) {
        // Only WatchList instances are saved, so any other Quote, such as the positions list, is
        // left untouched.
        if (quoteList !is WatchList) return

        (quoteList.symbols as MutableList<QuoteStub>).clear()
        (quoteList.symbols as MutableList<QuoteStub>).addAll(quotes)

        repository.saveWatchList(quoteList)
    }

    /**
     * Clear the loading state if the given list is the My Positions list and it is still loading
     *
     * @param quoteList The quote list to check
     */
    fun clearMyPositionsLoadingIfNeeded(quoteList: Quote?) {
        if (quoteList?.id == "MY_POSITIONS_QUOTE_LIST_ID" && loadingState.value == true) {
            loadingState.value = false
        }
    }

    /**
     * Only the symbol and metadata of the given stub are copied into the new stub, which is added
     * at the end of a copy; watchList's own symbols are not changed.
     */
    fun addQuoteToList(watchList: Quote, stub: QuoteStub) {
        val stubs = ArrayList<QuoteStub>().apply { addAll(watchList.symbols) }
        val builder = QuoteStub.newBuilder(stub.symbol)
        builder.metaData(stub.metadata)
        stubs.add(builder.build())
        saveWatchList(buildWatchList(watchList, stubs))
    }

    fun addQuoteToCurrent(quoteStub: QuoteStub) {
        getCurrentList()?.let {
            addQuoteToList(it, quoteStub)
        }
    }

    fun removeQuoteAt(index: Int) {
        val current = getCurrentList()
        // An index at or past the end is ignored.
        if (current != null && current.symbols.size > index) {
            val stubs = ArrayList<QuoteStub>().apply { addAll(current.symbols) }
            stubs.removeAt(index)
            saveWatchList(buildWatchList(current, stubs))
        }
    }

    fun buildWatchList(watchList: Quote, list: List<QuoteStub>): WatchList {
        // Copy the list's fields into a new watch list holding the given quotes
        val wl = WatchList(watchList.id, watchList.name, list, watchList.revision)
        // sortPosition is carried over only when FeatureFlags.C() returns false and the source is
        // already a WatchList.
        if (!FeatureFlags.C() && watchList is WatchList) {
            wl.sortPosition = (watchList as WatchList).sortPosition
        }
        return wl
    }

    fun saveWatchList(watchList: WatchList) {
        selectWatchList(watchList.id, watchList.revision)
        repository.saveWatchList(watchList)
    }
}
