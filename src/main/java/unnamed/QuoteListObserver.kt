/*
 * Copies each non-null watch-list update into the fragment's view model and redraws the list.
 * Updates are ignored while the view model is null.
 */
package unnamed

import androidx.lifecycle.Observer

class QuoteListObserver<T>(private val fragment: QuoteListManagementFragment) : Observer<T> {
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        val list = t as List<WatchList>?
        val viewModel = fragment.viewModel
        if (list != null && fragment.viewModel != null) {
            viewModel?.replaceQuotes(list)
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
