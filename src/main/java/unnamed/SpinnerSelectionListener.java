/*
 * Refreshes an AlertEditDialog whenever its alert type spinner's selection changes to another
 * type, by calling the dialog's static helpers on the stored host.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final AlertEditDialog host;

    /**
     *
     * @param host The host of this {@link android.widget.AdapterView.OnItemSelectedListener}
     */
    public SpinnerSelectionListener(AlertEditDialog host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Quote fields are refreshed before operators are populated, only for a type other than
        // the one shown: the spinner's late event for it keeps the value, e.g. an edited alert's.
        // Clearing the selection does nothing.
        if (position != host.shownTypePosition) {
            host.shownTypePosition = position;
            AlertEditDialog.accessRefreshDisplay(host);
        }
        AlertEditDialog.accessPopulateOperatorSpinner(host);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
