/*
 * Any click posts a new RequestNoticesContents event on the shared EventBus, ignoring the clicked
 * view.
 */
package unnamed

import de.greenrobot.event.EventBus

import android.view.View

import com.ralnobex.MobileTrading.login.LoginNoticesActivity

object LoginNoticesClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(LoginNoticesActivity.RequestNoticesContents())
    }
}
