/*
 * Click handler that forwards any click on its view to GetStartedActivity.openRegistration.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.GetStartedActivity

internal class GetStartedClickListener22(private val activity: GetStartedActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openRegistration()
    }
}
