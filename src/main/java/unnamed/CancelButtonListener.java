/*
 * Handles the cancel button in the order cancel dialog: it logs an analytics event, posts a
 * CancelEvent with a null argument to the shared EventBus, and then dismisses the dialog.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

/**
 * Cancel button listener of the order cancel dialog.
 */
public class CancelButtonListener implements View.OnClickListener {

    public final CancelOrderDialog dialog;

    public CancelButtonListener(CancelOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Order Cancel Dialog: Cancel Button Click");
        EventBus.getDefault().post(dialog.new CancelEvent(null));
        dialog.dismiss();
    }
}
