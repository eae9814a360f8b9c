package unnamed

import android.view.View

// --- OrderConfirmCancelListener ---
class OrderConfirmCancelListener(
    val confirmDialog: CloseAllOrderConfirmDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Order Confirm Dialog: Cancel Button Click")
        confirmDialog.dialog.cancel()
    }
}
