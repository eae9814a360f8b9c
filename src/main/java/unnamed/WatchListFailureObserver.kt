/*
 * Observes watch-list errors and shows the fragment's network error only for
 * WATCH_LIST_FAILED_POST; a null error or any other type does nothing.
 */
package unnamed

import androidx.lifecycle.Observer
import com.ralnobex.repositories.WatchListRepository

internal class WatchListFailureObserver<T>(private val fragment: QuoteListManagementFragment) : Observer<WatchListRepository.WatchListError> {
    override fun onChanged(watchListError: WatchListRepository.WatchListError?) {
        if (watchListError?.errorId == WatchListRepository.Status.WatchListErrorType.WATCH_LIST_FAILED_POST) {
            fragment.showNetworkError()
        }
    }
}
