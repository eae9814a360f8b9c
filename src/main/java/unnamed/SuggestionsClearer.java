/*
 * Runnable that passes a null cursor to changeCursor on the SearchView's S field, but only when S
 * is a SuggestionsAdapter.
 */
package unnamed;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

public class SuggestionsClearer implements Runnable {
    public final SearchView searchView;

    public SuggestionsClearer(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        if (searchView.S != null && (searchView.S instanceof SuggestionsAdapter)) {
            searchView.S.changeCursor((Cursor) null);
        }
    }
}
