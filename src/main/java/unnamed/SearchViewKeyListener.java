/*
 * Decides per key event whether the search field handles it, passes it to the suggestion list, or
 * launches a search with the typed text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

/**
 * Key listener for the SearchView's text field: routes keys to the suggestion list while a
 * suggestion is selected, and launches a query when Enter is released.
 */

public class SearchViewKeyListener implements View.OnKeyListener {

	public final SearchView searchView;

	public SearchViewKeyListener(SearchView view) {
		searchView = view;
	}

	/**
	 * @param v			The view that received the key
	 * @param keyCode	The key pressed used to determine the action
	 * @param event		The key event
	 * @return			true if the key was handled
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//Nothing to do without a searchable
		if (searchView.mSearchable == null) {
			return false;
		}
		//If the dropdown is showing and a suggestion is selected
		if (searchView.mSearchSrcTextView.isPopupShowing() && searchView.mSearchSrcTextView.getListSelection() != ListView.INVALID_POSITION) {
			// Suggestion navigation takes priority over Enter handling below while a suggestion is
			// selected.
			return searchView.onSuggestionsKey(v, keyCode, event);
		}
		// Only the Enter release with no modifiers launches a query; the press and modified Enter
		// fall through to return false.
		if (!searchView.mSearchSrcTextView.isEmpty() && event.hasNoModifiers() && event.getAction() == KeyEvent.ACTION_UP &&
			keyCode == KeyEvent.KEYCODE_ENTER) {
			// Cancels any pending long press, then queries with the field's text, KEYCODE_UNKNOWN
			// as action key and no extra message.
			v.cancelLongPress();

			//Launch a query with the current text
			searchView.launchQuerySearch(KeyEvent.KEYCODE_UNKNOWN, null, searchView.mSearchSrcTextView.getText().toString());
			return true;
		}
		return false;
	}
}
