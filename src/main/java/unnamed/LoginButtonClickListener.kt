/*
 * Each click creates a fresh DebugOptionsDialog and calls its a method with the result of the
 * LoginActivity's f.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val loginDebugOptionsDialog = DebugOptionsDialog()
        loginDebugOptionsDialog.a(activity.f(), "")
    }
}
