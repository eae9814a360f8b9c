/*
 * The leg editor's expiration spinner: picking an expiration loads that expiration's strikes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every selection asks the dialog to load the option chain again; position and id are not passed
 * on, since requestOptionChain is given only the dialog.
 */
public class ExpirationSelectionListener implements AdapterView.OnItemSelectedListener {
    public final OptionLegEditDialog dialog;

    public ExpirationSelectionListener(OptionLegEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OptionLegEditDialog.requestOptionChain(dialog);
    }

    /**
     * Clearing the selection does nothing, so the strikes already shown stay.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
