/*
 * Handles swipe-to-refresh on the alert manager screen: logs an analytics event, then has the
 * activity fetch alerts again.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnobex.MobileTrading.AlertManagerActivity

internal class AlertRefreshListener(private val activity: AlertManagerActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        Analytics.logEvent("Alert Manager: Manual Refresh")
        activity.fetchAlerts()
    }
}
