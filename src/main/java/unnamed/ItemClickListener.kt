/*
 * Opens the alert action dialog for the row at position, but only when the activity holds no
 * action menu. The alert at that position is stored as selected, and the dialog's actions depend
 * on whether active alerts are shown.
 */
package unnamed

import android.view.View

import com.ralnobex.MobileTrading.AlertManagerActivity

class ItemClickListener(
        val host: AlertManagerActivity.AlertAdapter,
        val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // While a menu is stored, clicks do nothing, so it must be cleared before another row can
        // open one.
        if (AlertManagerActivity.getActionMenu(host.activity) == null) {
            AlertManagerActivity.setSelectedAlert(host.activity,
                    AlertManagerActivity.getActiveAlerts(host.activity)[position])
            AlertManagerActivity.setActionMenu(host.activity, AlertActionDialog.newInstance(
                    AlertManagerActivity.AlertAction.forShowActive(AlertManagerActivity.isShowActive(host.activity))))
            AlertManagerActivity.getActionMenu(host.activity)?.show(host.activity.supportFragmentManager, "")
        }
    }
}
