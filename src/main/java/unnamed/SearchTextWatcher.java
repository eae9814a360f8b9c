/*
 * Runs the order ticket's symbol search again each time the typed text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final SymbolSearchFragment2 fragment;

    public SearchTextWatcher(SymbolSearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchSymbols();
    }
}
