/*
 * Passes login results to the get-started screen: on success it logs the event, drops pending
 * handler work and the flow, then hands the result over; on failure it shows an error.
 */
package unnamed

import com.ralnobex.MobileTrading.login.GetStartedActivity

internal class GetStartedLoginListener(private val activity: GetStartedActivity) : LoginFlow.LoginListener {
    override fun onLoginReceived(loginResult: LoginResult) {
        Analytics.logEvent("Preview Mode: Lead Form: Preview Login Received")

        activity.handler.removeCallbacksAndMessages(null)
        activity.loginFlow = null
        activity.handleLogin(loginResult)
    }

    override fun onLoginFailed(result: String?) {
        activity.showLoginError()
    }
}
