/*
 * Click listener that calls the given activity's onGetStarted on every click.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedClickListener(private val activity: GetStartedActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onGetStarted()
    }
}
