/*
 * Each click creates a fresh DebugOptionsDialog and shows it in the LoginActivity's fragment
 * manager.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val loginDebugOptionsDialog = DebugOptionsDialog()
        loginDebugOptionsDialog.show(activity.supportFragmentManager, "")
    }
}
