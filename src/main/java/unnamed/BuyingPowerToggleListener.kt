/*
 * On each click, reads the checkbox, logs its state as an analytics event and saves it as the
 * account's buying power warning setting through the activity.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity

internal class BuyingPowerToggleListener(
        private val activity: OrderEntryDefaultsActivity,
        private val checkBox: CheckBox,
        private val account: Account
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // The CheckBox toggles before the click listener runs, so this is already the new value.
        val isChecked = checkBox.isChecked
        Analytics.createEvent("Buying Power Warnings: Toggled ")
                .addParam("value", isChecked.toString())
                .send()
        val update = AccountSettingsUpdate(isChecked)
        activity.saveSettings(account.key, update)
    }
}
