package unnamed

import android.app.Dialog
import android.view.View
import de.greenrobot.event.EventBus

/** The close-all confirmation's send button: closes the dialog and asks the positions screen to place the orders. */
internal class PlaceOrderClickListener(private val confirmDialog: CloseAllOrderConfirmDialog, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Order Confirm Dialog: Send Button Click")
        dialog.dismiss()
        EventBus.getDefault().post(if (confirmDialog.hasErrorMessage()) CloseAllOrderConfirmDialog.OrderDetailMarker() else CloseAllOrderConfirmDialog.SectionHeaderMarker())
    }
}
