/*
 * Splits on Status.isSuccess: success calls LoginActivity.handleLoginSuccess, and any failure
 * calls handleLoginError with the failing status and the dialog from getErrorDialog.
 */
package unnamed

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * Passes the resulting [Status] on to the [LoginActivity].
 */
internal class LoginResultCallback(val activity: LoginActivity) : ResultCallback<Status> {

    override fun onResult(result: Status) {
        if (result.isSuccess)
            LoginActivity.handleLoginSuccess(activity)
        else
            LoginActivity.handleLoginError(activity, result, LoginActivity.getErrorDialog(activity))
    }
}
