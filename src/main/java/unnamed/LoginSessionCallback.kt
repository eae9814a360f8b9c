/*
 * Finishes the session-disconnect step started by LoginRetryClickListener: on success or failure
 * it dismisses the dialog and proceeds with the stored login and session.
 */
package unnamed

import com.ralnobex.MobileTrading.login.LoginActivity

class LoginSessionCallback(private val params: LoginRetryClickListener) : DisconnectSessionRequest.DisconnectListener {

    override fun onSuccess() {
        params.dialog.dismiss()
        LoginActivity.proceedWithLogin(this.params.activity, this.params.login, this.params.session)
    }

    /**
     * A failed disconnect does not block login; it is only logged to analytics before login
     * continues.
     */
    override fun onError(error: String) {
        Analytics.logEvent("Login Activity: Session Alert Post Failure")
        this.params.dialog.dismiss()
        LoginActivity.proceedWithLogin(this.params.activity, this.params.login, this.params.session)
    }

}
