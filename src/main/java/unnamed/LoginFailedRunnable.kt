/*
 * On run, cancels and drops the activity's pending login, re-enables the login button if there is
 * one, and shows the login_failed string as the error.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.login.LoginActivity

class LoginFailedRunnable(private val activity: LoginActivity) : Runnable {
    override fun run() {
        LoginActivity.getPendingLogin(activity)?.cancel()
        LoginActivity.setPendingLogin(activity, null as LoginFlow?)
        LoginActivity.getLoginButton(activity)?.setEnabled(true)
        LoginActivity.showLoginError(activity, activity.getString(R.string.login_failed))
    }
}
