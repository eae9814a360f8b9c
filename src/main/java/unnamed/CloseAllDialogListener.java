/*
 * Handles the close-all dialog's confirm button: it logs an analytics event, posts an AccountStatusEvent
 * with CANCEL_ORDERS_AND_CLOSE on the shared event bus, and then dismisses the dialog it was constructed with.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.view.View;

public class CloseAllDialogListener implements View.OnClickListener {
	public final CloseAllPositionsDialog owner;
	public final Dialog dialog;
	
	public CloseAllDialogListener(CloseAllPositionsDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		Analytics.logEvent("Close All Dialog: Cancel All Orders And Close All Positions Selected");
		EventBus.getDefault().post(new CloseAllPositionsDialog.AccountStatusEvent(CloseAllPositionsDialog.CANCEL_ORDERS_AND_CLOSE));
		dialog.dismiss();
	}
	
}
