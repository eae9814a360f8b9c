/*
 * On click, this disconnects the existing session using the login's access token;
 * LoginSessionCallback then continues the login.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * The fields are public because LoginSessionCallback reads them.
 */
class LoginRetryClickListener(val activity: LoginActivity, val dialog: Dialog, val login: LoginResult, val session: LoginResponse) : View.OnClickListener {
     override fun onClick(view: View) {
        val request = DisconnectSessionRequest(BaseRequest.TAG)
        request.setListener(LoginSessionCallback(this))
        request.disconnect(this.login.accessToken)
    }
}
