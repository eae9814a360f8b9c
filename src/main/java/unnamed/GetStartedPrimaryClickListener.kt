/*
 * Forwards a click on any view to GetStartedActivity's static primary-click handler for the given
 * activity.
 */
package unnamed

import android.view.View

import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedPrimaryClickListener(private val activity: GetStartedActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        GetStartedActivity.handlePrimaryClick(activity)
    }

}
