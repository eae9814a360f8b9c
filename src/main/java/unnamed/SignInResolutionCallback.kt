package unnamed

import com.ralnobex.MobileTrading.login.LoginActivity

class SignInResolutionCallback<R : Kr>(private val activity: LoginActivity) :
    Lr<pq> {
    override fun a(result: pq) {
        if (result.status.O()) {
            LoginActivity.onSignInAccount(activity, result.K())
        } else if (result.status.L() == 6) {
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
