/*
 * While the search field has focus, the suggestion list is shown and searching is reset to false.
 * When focus is lost, the list is hidden and the soft keyboard is closed.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class SearchFocusListener(private val searchPanel: SearchPanel) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            searchPanel.searching = false
            searchPanel.suggestionList?.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the list but keeps its layout space.
            searchPanel.suggestionList?.visibility = View.INVISIBLE
            val inputMethodManager = searchPanel.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchPanel.searchField?.windowToken, 0)
        }
    }
}
