package com.ralnobex.MobileTrading.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import unnamed.Analytics
import unnamed.DeepLinkRouter
import unnamed.FeatureFlags
import unnamed.ForceUpgradeClickListener
import unnamed.InstanceIdCompleteListener
import unnamed.LogHelper
import unnamed.RemoteConfigCompleteListener
import unnamed.StringUtils

/**
 * The launcher and the logout target. It checks the remote config for the lowest version that may
 * still run (an expired version can only be upgraded), makes sure a push token is stored, then
 * ends the old session and opens the log-in (or get-started) screen, or follows the link a push
 * notification carried.
 */
class SplashScreenActivity : AppCompatActivity() {
    private var tokenRequested = false
    private var routed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Analytics.logEvent("Splash Screen: Page View")
        checkExpiration()
    }

    private fun checkExpiration() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetch(CONFIG_CACHE_SECONDS)
            .addOnCompleteListener(this, RemoteConfigCompleteListener<Void>(remoteConfig, this))
    }

    private fun requestPushToken() {
        tokenRequested = true
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(this, InstanceIdCompleteListener<InstanceIdResult>(this))
    }

    private fun route() {
        if (routed) {
            return
        }
        routed = true

        val link = intent.getStringExtra("link") ?: intent.dataString
        if (link == null || TSA.timedOut) { // a timed-out session ends too: its link goes through the login
            TSA.logout()
        }
        if (link != null && DeepLinkRouter().handleDeepLink(Uri.parse(link), this)) {
            return
        }

        val loginClass = if (FeatureFlags.useGetStartedScreen()) GetStartedActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, loginClass))
        finish()
    }

    companion object {
        private val LOG_TAG = LogHelper.makeTag(SplashScreenActivity::class.java)
        private const val CONFIG_CACHE_SECONDS = 3600L

        @JvmStatic
        fun getLogTag(): String = LOG_TAG

        /**
         * The remote config's AppExpirationCheck is the lowest version code that may still run;
         * an empty or unreadable value expires nothing.
         */
        @JvmStatic
        fun isExpired(activity: SplashScreenActivity, expiration: String?): Boolean {
            if (StringUtils.isEmpty(expiration)) {
                return false
            }
            val lowestVersion = expiration!!.trim().toLongOrNull() ?: return false
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
            return PackageInfoCompat.getLongVersionCode(info) < lowestVersion
        }

        /** The version may no longer run: the only way on is the store. */
        @JvmStatic
        fun showExpired(activity: SplashScreenActivity) {
            Analytics.logEvent("Force Upgrade Dialog Shown")
            if (activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.splash_expired_title)
                .setMessage(R.string.splash_expired_message)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_upgrade, ForceUpgradeClickListener(activity))
                .show()
        }

        /** A newer version is offered; the user may go on with this one. */
        @JvmStatic
        fun showUpgrade(activity: SplashScreenActivity) {
            if (activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.splash_upgrade_title)
                .setMessage(R.string.splash_upgrade_message)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_upgrade, ForceUpgradeClickListener(activity))
                .setNegativeButton(R.string.splash_later) { _, _ -> proceed(activity) }
                .show()
        }

        /** Asks for the push token first when none is stored, then routes. */
        @JvmStatic
        fun proceed(activity: SplashScreenActivity) {
            if (activity.isFinishing) {
                return
            }
            if (!activity.tokenRequested && StringUtils.isEmpty(TSA.globalPreferences.fcmToken)) {
                activity.requestPushToken()
                return
            }
            activity.route()
        }

        @JvmStatic
        fun showLoginRetry(activity: SplashScreenActivity) {
            if (activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.error_title)
                .setMessage(R.string.splash_retry_message)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_retry) { _, _ -> activity.requestPushToken() }
                .show()
        }
    }
}
