package unnamed

import android.app.Dialog
import android.view.View
import de.greenrobot.event.EventBus

/** The confirmation's send button: closes the dialog and asks the ticket to send; a warned order is sent as confirmed. */
internal class OrderConfirmOkListener(private val confirmDialog: OrderConfirmDialog, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Order Confirm Dialog: Send Button Click")
        dialog.dismiss()
        EventBus.getDefault().post(if (confirmDialog.hasWarning()) OrderConfirmDialog.ConfirmedEvent() else OrderConfirmDialog.AcceptedEvent())
    }
}
