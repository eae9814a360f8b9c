/*
 * Asks before all positions of the account are closed at market: cancel their open orders first,
 * close without cancelling them, or keep the positions. The choice is posted as an
 * AccountStatusEvent whose status the positions screen reads: 0 cancels the open orders and
 * closes, 1 closes only, 2 means the dialog was dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

public class CloseAllPositionsDialog extends BaseDialogFragment {

    public static final int CANCEL_ORDERS_AND_CLOSE = 0;
    public static final int CLOSE_ONLY = 1;
    public static final int DISMISSED = 2;

    private int status = DISMISSED;

    public static CloseAllPositionsDialog newInstance() {
        return new CloseAllPositionsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("Close All Positions Dialog: Page View");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.positions_close_all_title)
                .setMessage(R.string.positions_close_all_message)
                .setPositiveButton(R.string.positions_close_all_cancel_orders, (dialog, which) -> status = CANCEL_ORDERS_AND_CLOSE)
                .setNeutralButton(R.string.positions_close_all_close_only, (dialog, which) -> status = CLOSE_ONLY)
                .setNegativeButton(R.string.cancel, (dialog, which) -> status = DISMISSED)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new AccountStatusEvent(status));
    }

    /** The user's choice: CANCEL_ORDERS_AND_CLOSE, CLOSE_ONLY or DISMISSED. */
    public static class AccountStatusEvent {
        public final int status;

        public AccountStatusEvent(int status) {
            this.status = status;
        }
    }
}
