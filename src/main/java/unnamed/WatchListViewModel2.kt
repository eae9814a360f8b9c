/*
 * Base of the watch-list view models: owns the WatchListRepository (Room DAO of the user's
 * WatchListDatabase, the session's token) and exposes its lists, loading state and errors. With
 * loadOnStart the lists load at once; bindLifecycle reloads them on each resume of the screen.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.WatchListDatabase
import com.ralnobex.repositories.WatchListRepository

open class WatchListViewModel2(application: Application, loadOnStart: Boolean) : AndroidViewModel(application) {
    val repository = WatchListRepository(application, WatchListDatabase.getDatabase(application)?.getWatchListDao()) { TSA.session.authToken }
    val loadingState = MutableLiveData(false)
    val watchLists: LiveData<List<WatchList>> get() = repository.watchLists
    val watchListErrors: LiveData<WatchListRepository.WatchListError?> get() = repository.mWatchListErrorLiveData!!
    var selectedId: String? = null
        private set
    var selectedRevision = 0
        private set

    init {
        if (loadOnStart) repository.loadWatchLists()
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> repository.onResume()
                Lifecycle.Event.ON_PAUSE -> repository.onPause()
                else -> {}
            }
        })
    }

    open fun onWatchListsChanged(watchLists: List<WatchList>) {
        loadingState.value = false
    }

    /** Remembers the list being written and the revision it was read at. */
    fun selectWatchList(id: String, revision: Int) {
        selectedId = id
        selectedRevision = revision
    }

    fun clearErrorEvent() {
        if (repository.mWatchListErrorLiveData?.value != null) repository.mWatchListErrorLiveData?.value = null
    }

    fun onLoadingHidden() {
        if (loadingState.value != false) loadingState.value = false
    }
}
