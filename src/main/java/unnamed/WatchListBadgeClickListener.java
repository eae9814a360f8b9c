/*
 * The watch-list badge of the symbol detail screen: lists the user's watch lists, checked where
 * the symbol is held; the lists whose check the user changes get the symbol added or removed and
 * are saved.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;

public class WatchListBadgeClickListener implements View.OnClickListener {
    public final SymbolDetailFragment fragment;

    public WatchListBadgeClickListener(SymbolDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If the fragment is detached, requireActivity below would throw IllegalStateException, so
        // the click is ignored.
        if (!fragment.isAdded()) return;
        WatchListSelectorViewModel viewModel = SymbolDetailFragment.getViewModelOf(fragment);
        List<WatchList> lists = viewModel.getWatchLists().getValue();
        // The LiveData has no value until the lists load. When there are no lists, no dialog
        // opens.
        if (lists == null || lists.isEmpty()) return;
        String symbol = viewModel.getQuote().getSymbol();
        String[] names = new String[lists.size()];
        boolean[] held = new boolean[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            names[i] = lists.get(i).getName();
            held[i] = QuoteListUtils.hasSymbol(lists.get(i), symbol);
        }
        // The held array records each list's state when the dialog opens, and the dialog changes
        // only checked. For example, if held is [true,false] and the user ticks the second list,
        // checked becomes [true,true], and only the second list is saved, with the symbol added.
        boolean[] checked = held.clone();
        Analytics.logEvent("Symbol Detail Fragment: Watch List Badge Click");
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.symbol_detail_add_to_list)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    List<WatchList> changed = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        if (checked[i] != held[i]) {
                            // The stub is taken from the quote when OK is pressed, so a list gets
                            // the quote as it is at that moment.
                            changed.add(withSymbol(lists.get(i), viewModel.getQuote().toQuoteStub(), checked[i]));
                        }
                    }
                    // Pressing OK with every check unchanged sends no save.
                    if (!changed.isEmpty()) {
                        viewModel.saveWatchLists(changed);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** A copy of the list with the symbol added at its end, or taken out. */
    public static WatchList withSymbol(WatchList list, QuoteStub stub, boolean add) {
        List<QuoteStub> symbols = new ArrayList<>();
        for (QuoteStub s : list.getSymbols()) {
            // Every entry with the same symbol is dropped first. Adding a symbol the list already
            // holds therefore moves it to the end instead of duplicating it, and removing it takes
            // out every copy.
            if (!s.getSymbol().equals(stub.getSymbol())) {
                symbols.add(s);
            }
        }
        if (add) {
            symbols.add(stub);
        }
        // The copy is a new WatchList, so the original list is left unchanged. It keeps the id,
        // name, revision and sort position, and only the symbols differ.
        WatchList copy = new WatchList(list.getId(), list.getName(), symbols, list.getRevision());
        copy.setSortPosition(list.getSortPosition());
        return copy;
    }
}
