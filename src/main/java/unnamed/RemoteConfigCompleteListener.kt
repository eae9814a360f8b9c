package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralnobex.MobileTrading.login.SplashScreenActivity

internal class RemoteConfigCompleteListener<TResult> (private val remoteConfig: FirebaseRemoteConfig, private val activity: SplashScreenActivity) : OnCompleteListener<Void>
{
    /**
     * Activates the fetched remote config and checks it to see if the app
     * has expired and needs to be upgraded.
     */
    override fun onComplete(task: Task<Void>)
    {
        if(task.isSuccessful)
        {
            remoteConfig.activate()
        }

        val expirationString = remoteConfig.getString("AppExpirationCheck")
        if(SplashScreenActivity.isExpired(activity, expirationString))
        {
            // The app is expired and needs to be updated
            SplashScreenActivity.showExpired(activity)
        }
        else if(FeatureFlags.isExpiryCheckDisabled())
        {
            SplashScreenActivity.showUpgrade(activity)
        }
        else
        {
            // Not expired, move on.
            SplashScreenActivity.proceed(activity)
        }
    }
}
