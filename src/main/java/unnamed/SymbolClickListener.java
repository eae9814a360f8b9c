/*
 * A tap on a suggestion of the alert edit dialog's symbol search: the tapped QuoteStub becomes
 * the dialog's quote.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class SymbolClickListener implements AdapterView.OnItemClickListener {
    public final AlertEditDialog dialog;

    public SymbolClickListener(AlertEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertEditDialog.accessApplyQuote(dialog, AlertEditDialog.accessSuggestAdapter(dialog).getQuoteStub(position));
    }
}
