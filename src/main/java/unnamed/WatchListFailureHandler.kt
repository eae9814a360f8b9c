/*
 * Handles a failed watch list post by ending the loading state and publishing a failed-post error,
 * and forwards dismissal to an optional callback.
 */
package unnamed

import com.ralnobex.repositories.WatchListRepository

// --- WatchListFailureHandler ---
class WatchListFailureHandler(
    val repository: WatchListRepository,
    val onDismiss: (() -> Unit)?
) : WatchListPostTask.Callback {

    override fun onWatchListFailed() {
        // A null LiveData is skipped by the safe calls.
        repository.mIsLoadingLiveData?.value = false
        repository.mWatchListErrorLiveData?.value = WatchListRepository.WatchListError(WatchListRepository.Status.WatchListErrorType.WATCH_LIST_FAILED_POST)
    }

    override fun onDismissed() {
        onDismiss?.invoke()
    }
}
