/*
 * The alert edit dialog's OK button: shows a progress dialog (which the create or update callbacks
 * dismiss) and submits the edited alert, or the new one.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

public class OkClickListener implements View.OnClickListener {
    public final AlertEditDialog dialog;

    public OkClickListener(AlertEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean editing = AlertEditDialog.accessIsEditing(dialog);
        AlertEditDialog.accessSetAlertDialog(dialog, ProgressDialogs.create(view.getContext(),
                view.getContext().getString(R.string.please_wait),
                view.getContext().getString(editing ? R.string.updating_alert : R.string.creating_alert)));
        AlertEditDialog.accessAlertDialog(dialog).show();
        if (editing) {
            AlertEditDialog.accessSubmitAlertForm(dialog);
        } else {
            AlertEditDialog.accessSubmitAlert(dialog);
        }
    }
}
