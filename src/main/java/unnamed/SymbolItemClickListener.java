/*
 * A tap on a suggestion of the add-symbol dialog: posts SymbolAddDialog.AddSymbolEvent with the
 * symbol (the quote list or the symbol editor adds it) and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.network.response.QuoteStub;

import de.greenrobot.event.EventBus;

public class SymbolItemClickListener implements AdapterView.OnItemClickListener {
    private final SymbolAddDialog dialog;

    public SymbolItemClickListener(SymbolAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuoteStub stub = (QuoteStub) parent.getItemAtPosition(position);
        Analytics.logEvent("Symbol Add Dialog: Symbol Selected");
        EventBus.getDefault().post(new SymbolAddDialog.AddSymbolEvent(stub));
        dialog.dismiss();
    }
}
