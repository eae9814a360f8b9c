/*
 * Handles taps on the trade-confirmation checkbox. Checking it logs an analytics event and saves
 * the setting at once. Unchecking it saves nothing and only shows a confirmation dialog that
 * carries orderConfirmTag.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity

class OrderConfirmationClickListener(private val activity: OrderEntryDefaultsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // A CheckBox toggles before its click listener runs, so this reads the new state; the !!
        // throws if the checkbox field is null.
        val enabled: Boolean = activity.showTradeConfirmationsCheckBox!!.isChecked
        if (enabled) {
            Analytics.logEvent("Order Settings: Order Confirmation Enabled")
            TSA.preferences.setShowOrderConfirmation(true)
        } else {
            val builder: ConfirmationDialogs.Builder = ConfirmationDialogs.Builder(activity.getString(R.string.disable_confirmations), activity.getString(R.string.disable_confirmations_message))
            builder.setAcceptText(activity.getString(R.string.disable))
            builder.setDeclineText(activity.getString(R.string.dont_disable))
            // The tag marks this dialog so its accept or decline answer can be matched to this
            // setting.
            builder.setTag(OrderEntryDefaultsActivity.orderConfirmTag)
            builder.build().show(activity.supportFragmentManager, "")
        }
    }
}
