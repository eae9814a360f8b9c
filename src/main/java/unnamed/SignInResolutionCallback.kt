/*
 * Routes a credential request result to LoginActivity. On success it signs in with the returned
 * credential. RESOLUTION_REQUIRED passes the result and the activity's resolution code to
 * onResolutionRequired. Any other status reports sign-in failure.
 */
package unnamed

import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.ralnobex.MobileTrading.login.LoginActivity

class SignInResolutionCallback<R : Result>(private val activity: LoginActivity) :
    ResultCallback<CredentialRequestResult> {
    override fun onResult(result: CredentialRequestResult) {
        if (result.status.isSuccess) {
            LoginActivity.onSignInAccount(activity, result.credential)
        } else if (result.status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            LoginActivity.onResolutionRequired(
                activity,
                result,
                LoginActivity.getResolutionCode(
                    activity
                )
            )
        } else {
            LoginActivity.onSignInFailed(activity)
        }
    }
}
