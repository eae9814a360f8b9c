/*
 * The licences dialog's OK button: closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class LicenseOkListener implements View.OnClickListener {
    public final LicensesDialogFragment fragment;
    public final Dialog dialog;

    public LicenseOkListener(LicensesDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the exact Dialog instance given at construction, whichever view this listener is
        // attached to.
        dialog.dismiss();
    }
}
