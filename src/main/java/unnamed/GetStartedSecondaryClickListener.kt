/*
 * Forwards a click on any view to GetStartedActivity's static secondary-click handler for the
 * given activity.
 */
package unnamed

import android.view.View

import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedSecondaryClickListener(private val activity: GetStartedActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        GetStartedActivity.handleSecondaryClick(activity)
    }
}
