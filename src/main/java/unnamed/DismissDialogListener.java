/*
 * Click handler that posts a DismissEvent on the shared event bus and then dismisses the dialog it
 * was constructed with.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
	public final DismissDialogController owner;
	public final Dialog dialog;
	
	public DismissDialogListener(DismissDialogController owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		EventBus.getDefault().post(new DismissDialogController.DismissEvent());
		dialog.dismiss();
	}
	
}
