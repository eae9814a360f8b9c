/*
 * Listener on the alert manager's TabLayout in which only b does any work, while a and c are
 * empty.
 */
package unnamed

import com.google.android.material.tabs.TabLayout
import com.ralnobex.MobileTrading.AlertManagerActivity

class TabSelectedListener(@JvmField val activity: AlertManagerActivity) : TabLayout.c {

  override fun a(tab: TabLayout.f) {}

  // Switches between active and triggered alerts and the matching column label
  override fun b(tab: TabLayout.f) {
    // Only a tab whose d() equals the string active selects the active view; any other tab selects
    // the other view.
    val showActive: Boolean = tab.d() == "active"
    // Alerts are refreshed only when the mode actually changes, and this happens before the new
    // mode is stored.
    if (showActive != AlertManagerActivity.isShowActive(this.activity)) {
      AlertManagerActivity.refreshAlerts(this.activity)
    }

    AlertManagerActivity.setShowActive(this.activity, showActive)
    if (AlertManagerActivity.isShowActive(this.activity)) {
      // Under the standard View visibility values, 0 shows a view and 8 hides it without keeping
      // its space.
      AlertManagerActivity.getExpirationLabel(this.activity).setVisibility(0)
      AlertManagerActivity.getReasonLabel(this.activity).setVisibility(8)
    } else {
      AlertManagerActivity.getExpirationLabel(this.activity).setVisibility(8)
      AlertManagerActivity.getReasonLabel(this.activity).setVisibility(0)
    }

    // Rebuilds the options menu so its items can follow the new mode.
    this.activity.invalidateOptionsMenu()
  }

  override fun c(tab: TabLayout.f) {}
}
