/*
 * Handles the cancel button of the report-a-problem (and alert edit) dialog: it logs an analytics
 * event and then dismisses the dialog it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class CancelClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogFragment owner;

    public CancelClickListener(DialogFragment reportProblemDialogFragment, Dialog dialog) {
        this.owner = reportProblemDialogFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Report A Problem : Cancel Selected");

        this.dialog.dismiss();
    }
}
