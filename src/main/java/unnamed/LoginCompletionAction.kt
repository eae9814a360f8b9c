/*
 * Runs as a no-argument function after a login: it passes the result to LoginActivity, marks the
 * login completed in preferences, then registers the device with the session's auth token.
 */
package unnamed

import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * Action run when a login completes.
 */
internal class LoginCompletionAction(
    activity_: LoginActivity,
    response: LoginResponse,
    username: String
) : () -> Unit {

    val activity: LoginActivity = activity_
    val response: LoginResponse = response
    val username: String = username


    override fun invoke() {
        completeLogin()
    }


    fun completeLogin() {
        LoginActivity.handleLoginResult(activity, response, username)
        TSA.preferences.onLoginCompleted()
        TSA.registerDevice(TSA.session.authToken)
    }
}
