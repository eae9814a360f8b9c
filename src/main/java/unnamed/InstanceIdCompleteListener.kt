package unnamed

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.login.SplashScreenActivity

internal class InstanceIdCompleteListener<TResult> (private val activity: SplashScreenActivity) : OnCompleteListener<InstanceIdResult>
{
    /**
     * Stores the push token received from Firebase and continues with the
     * splash screen; shows the login retry when no token was received.
     */
    override fun onComplete(task: Task<InstanceIdResult>)
    {
        if (task.isSuccessful && !StringUtils.isEmpty(task.result?.token ?: ""))
        {
            // Store the new Instance ID token
            TSA.globalPreferences.setFCMToken(task.result?.token)
            SplashScreenActivity.proceed(activity)
        }
        else
        {
            Log.w(SplashScreenActivity.getLogTag(), "getInstanceId failed", task.exception)
            SplashScreenActivity.showLoginRetry(activity)
        }
    }
}
