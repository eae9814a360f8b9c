package unnamed

import android.app.AlertDialog
import android.view.View

class DeleteAllClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getInstance().post(MaxAlertsDialog.DeleteAlertsEvent(MaxAlertsDialog.defaultType))
        dialog.dismiss()
    }
}
