/*
 * Picks the suggestion the user tapped in the order ticket's symbol search.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SymbolSearchFragment2 fragment;

    public SearchItemClickListener(SymbolSearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectQuote(fragment.adapter.getQuoteStub(position));
    }
}
