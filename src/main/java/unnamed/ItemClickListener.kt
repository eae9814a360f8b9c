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
        if (host.activity.actionMenu == null) {
            host.activity.selectedAlert = host.activity.shownAlerts[position]
            host.activity.actionMenu = ActionMenu.newInstance(
                    AlertManagerActivity.AlertAction.getActions(host.activity.showActive))
            host.activity.actionMenu?.show(host.activity.supportFragmentManager, "")
        }
    }
}
