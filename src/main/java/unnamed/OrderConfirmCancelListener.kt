/*
 * Logs the cancel click to analytics, then cancels the confirm dialog, which also fires any cancel
 * listener set on it.
 */
package unnamed

import android.app.Dialog
import android.view.View

// --- OrderConfirmCancelListener ---
class OrderConfirmCancelListener(
    val confirmDialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Order Confirm Dialog: Cancel Button Click")
        confirmDialog.cancel()
    }
}
