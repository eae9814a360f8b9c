/*
 * The user's watch lists: held in LiveData for the screens, kept in the Room DAO when one is given,
 * and synced with the server (<root>/watchlist/lists). A save shows at once, is stored, then sent;
 * the server's answer (its id and revision) replaces the local copy. A list over MAX_SYMBOLS symbols
 * is refused with WATCH_LIST_FULL and neither stored nor sent.
 */
package com.ralnobex.repositories

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.ralnobex.network.TSNetwork
import unnamed.ApiRequest
import unnamed.BaseRequest
import unnamed.DefaultWatchListCreator
import unnamed.JsonParser2
import unnamed.LogHelper
import unnamed.PositionDataSource
import unnamed.Quote
import unnamed.QuoteListsUpdater
import unnamed.StreamErrors
import unnamed.WatchList
import unnamed.WatchListRequest
import unnamed.WatchListUpdateRequest
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class WatchListRepository(
    val application: Application,
    private val dao: PositionDataSource?,
    private val authToken: () -> String?
) {
    val mWatchListsLiveData = MutableLiveData<List<WatchList>>()
    val mIsLoadingLiveData: MutableLiveData<Boolean>? = MutableLiveData(false)
    val mWatchListErrorLiveData: MutableLiveData<WatchListError?>? = MutableLiveData()
    private val io: Executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private val tag = LogHelper.makeTag(WatchListRepository::class.java)

    val watchLists: LiveData<List<WatchList>> get() = mWatchListsLiveData

    /** A failed watch-list call; a stream failure also carries the stream's error code and message. */
    class WatchListError @JvmOverloads constructor(
        val errorId: Status.WatchListErrorType,
        val errorCode: StreamErrors.ErrorCode? = null,
        val message: String? = null
    )

    object Status {
        enum class WatchListErrorType { WATCH_LIST_FAILED_GET, WATCH_LIST_FAILED_POST, WATCH_LIST_FAILED_DELETE, WATCH_LIST_FULL, WATCH_LIST_STREAM_FAIL, WATCH_LIST_STREAM_DISPLAY_ERROR }
    }

    private fun current(): List<WatchList> = mWatchListsLiveData.value ?: emptyList()

    private fun publish(lists: List<WatchList>) {
        mWatchListsLiveData.value = lists.sortedBy { it.sortPosition }
    }

    private fun fail(type: Status.WatchListErrorType) {
        mIsLoadingLiveData?.value = false
        mWatchListErrorLiveData?.value = WatchListError(type)
    }

    /** Shows the stored lists, then replaces them with the server's; an empty account gets the default list. */
    fun loadWatchLists() {
        mIsLoadingLiveData?.value = true
        if (dao != null) {
            io.execute {
                val stored = dao.positions?.filterNotNull() ?: emptyList()
                main.post { if (mWatchListsLiveData.value == null) publish(stored) }
            }
        }
        val url = TSNetwork.rootBuilder().appendPath("watchlist").appendPath("lists").build().toString()
        val type = object : TypeToken<List<WatchList>>() {}.type
        BaseRequest.addRequest(tag, ApiRequest(url, JsonParser2<List<WatchList>>(type), TSNetwork.buildHeaders(authToken()),
                Response.Listener { lists ->
                    mIsLoadingLiveData?.value = false
                    io.execute { dao?.clearPositions(); dao?.positions = lists }
                    publish(lists)
                    DefaultWatchListCreator(this).invoke(lists)
                },
                Response.ErrorListener { fail(Status.WatchListErrorType.WATCH_LIST_FAILED_GET) }))
    }

    fun saveWatchList(watchList: WatchList) = saveWatchList(watchList, null)

    fun saveWatchList(watchList: WatchList, callback: (() -> Unit)?) {
        if (watchList.symbols.size > MAX_SYMBOLS) {
            fail(Status.WatchListErrorType.WATCH_LIST_FULL)
            return
        }
        if (current().none { it.id == watchList.id }) {
            watchList.sortPosition = current().size
        }
        // Shown and stored with symbols of its own: a screen that refills the list it handed in from what is shown would empty it.
        val shown = WatchList(watchList.id, watchList.name, ArrayList(watchList.symbols), watchList.revision).also { it.sortPosition = watchList.sortPosition }
        publish(current().filter { it.id != watchList.id } + shown)
        io.execute { dao?.positions = listOf(shown) }
        val request = WatchListRequest(tag)
        request.setListener(object : WatchListRequest.Listener {
            override fun onWatchListLoaded(saved: WatchList?) {
                if (saved != null) {
                    saved.sortPosition = watchList.sortPosition
                    publish(current().filter { it.id != watchList.id && it.id != saved.id } + saved)
                    io.execute {
                        if (saved.id != watchList.id) dao?.loadPositions(watchList.id)
                        dao?.positions = listOf(saved)
                    }
                }
                callback?.invoke()
            }

            override fun onWatchListError(errorMsg: String?) {
                fail(Status.WatchListErrorType.WATCH_LIST_FAILED_POST)
            }
        }, watchList)
        request.requestWatchLists(authToken() ?: "")
    }

    /**
     * Writes renamed or reordered lists: those the server holds are updated in place, new ones
     * (no id yet, or one it doesn't know) are created. onDone runs once all have been saved.
     */
    fun updateQuoteLists(lists: List<WatchList>, onDone: () -> Unit) {
        val known = current().map { it.id }.toSet()
        val (existing, fresh) = lists.partition { it.id.isNotEmpty() && it.id in known }
        var pending = fresh.size + if (existing.isEmpty()) 0 else 1
        val done = { if (--pending == 0) onDone() }
        if (pending == 0) onDone()
        fresh.forEach { saveWatchList(it, done) }
        if (existing.isEmpty()) return
        val ids = existing.map { it.id }.toSet()
        publish(current().filter { it.id !in ids } + existing)
        io.execute { dao?.positions = existing }
        QuoteListsUpdater(ArrayList<Quote>(existing), QuoteListsUpdater.CompletionListener { succeeded ->
            if (succeeded < existing.size) fail(Status.WatchListErrorType.WATCH_LIST_FAILED_POST) else done()
        }).fetchAll(authToken() ?: "")
    }

    /** Saves lists in the order given (their sortPosition). */
    fun saveQuoteLists(lists: List<WatchList>) = updateQuoteLists(lists) {}

    fun deleteQuoteLists(lists: List<Quote>, onDone: () -> Unit) {
        val ids = lists.map { it.id }
        publish(current().filter { it.id !in ids })
        io.execute { dao?.loadPositionsFor(ids.toTypedArray()) }
        var answered = 0
        for (list in lists) {
            val request = WatchListUpdateRequest(tag)
            request.bind(object : WatchListUpdateRequest.Listener {
                override fun onSuccess() {
                    if (++answered == lists.size) onDone()
                }

                override fun onError(error: String) {
                    fail(Status.WatchListErrorType.WATCH_LIST_FAILED_DELETE)
                    if (++answered == lists.size) onDone()
                }
            }, WatchList(list.id, list.name, list.symbols, list.revision))
            request.deleteWatchList(authToken() ?: "")
        }
    }

    fun onResume() {
        loadWatchLists()
    }

    fun onPause() {
        BaseRequest.cancelAll(tag)
        mIsLoadingLiveData?.value = false
    }

    companion object {
        /** The per-list cap, TSA.MAX_QUOTE_LIST_SIZE. */
        const val MAX_SYMBOLS = 50
    }
}
