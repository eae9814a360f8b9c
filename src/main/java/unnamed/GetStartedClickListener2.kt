/*
 * Each click shows a fresh GetStartedDialog through the activity's dialog fragment manager, with
 * an empty tag.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.GetStartedActivity

class GetStartedClickListener2(private val activity: GetStartedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        GetStartedDialog().show(activity.dialogFragmentManager(), "")
    }
}
