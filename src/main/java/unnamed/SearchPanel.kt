package unnamed

import android.content.Context
import android.view.View

/**
 * A search field with a suggestion list under it, as SearchFocusListener sees it: the list shows
 * while the field has focus, and taking focus clears the searching flag.
 */
interface SearchPanel {
    var searching: Boolean
    val suggestionList: View?
    val context: Context?
    val searchField: View?
}
