/*
 * On click, this posts a delete-alerts event with the default type on the default event bus, then
 * closes the dialog.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.app.AlertDialog
import android.view.View

class DeleteAllClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getDefault().post(MaxAlertsDialog.DeleteAlertsEvent(MaxAlertsDialog.defaultType))
        dialog.dismiss()
    }
}
