/*
 * Listener on the alert manager's TabLayout in which only onTabSelected does any work, while
 * the other two are empty.
 */
package unnamed

import com.google.android.material.tabs.TabLayout
import com.ralnobex.MobileTrading.AlertManagerActivity

class TabSelectedListener(@JvmField val activity: AlertManagerActivity) : TabLayout.OnTabSelectedListener {

  override fun onTabReselected(tab: TabLayout.Tab) {}

  // Switches between active and triggered alerts and the matching column label
  override fun onTabSelected(tab: TabLayout.Tab) {
    // Only a tab whose tag equals the string active selects the active view; any other tab selects
    // the other view.
    val showActive: Boolean = tab.tag == "active"
    // Alerts are refreshed only when the mode actually changes, and this happens before the new
    // mode is stored.
    if (showActive != this.activity.showActive) {
      this.activity.fetchAlerts()
    }

    this.activity.showActive = showActive
    if (this.activity.showActive) {
      // Under the standard View visibility values, 0 shows a view and 8 hides it without keeping
      // its space.
      this.activity.expirationLabel.setVisibility(0)
      this.activity.reasonLabel.setVisibility(8)
    } else {
      this.activity.expirationLabel.setVisibility(8)
      this.activity.reasonLabel.setVisibility(0)
    }

    // Rebuilds the options menu so its items can follow the new mode.
    this.activity.invalidateOptionsMenu()
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {}
}
