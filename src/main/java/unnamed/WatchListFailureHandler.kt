package unnamed

import com.ralnobex.repositories.WatchListRepository

// --- WatchListFailureHandler ---
class WatchListFailureHandler(
    val repository: WatchListRepository,
    val onDismiss: (() -> Unit)?
) : WatchListPostTask.Callback {

    override fun onWatchListFailed() {
        repository.mIsLoadingLiveData?.a(false)
        repository.mWatchListErrorLiveData?.a(WatchListRepository.WatchListError(WatchListRepository.Errors.WatchListErrorType.WATCH_LIST_FAILED_POST))
    }

    override fun onDismissed() {
        onDismiss?.invoke()
    }
}
