/*
 * Handles push messages and push-token changes. onMessageReceived turns each incoming message into
 * a system notification. onNewToken saves the new token in global preferences. When the user is
 * logged in and push is enabled, it then either sends an unregister request for the previously
 * registered token or registers the device again with the stored token. showNotification takes its
 * text from the data payload's "msg", or else from the notification payload. It picks a source tag
 * and opens MainActivity, or SplashScreenActivity when a "link" is present.
 */
package com.ralnobex.MobileTrading.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralnobex.MobileTrading.MainActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.login.SplashScreenActivity
import unnamed.DeviceRegistrationManager
import unnamed.DeviceRegistrationListener
import unnamed.FeatureFlags
import unnamed.StringUtils
import unnamed.FirebaseUnregisterCallback
import unnamed.UnregisterSubscriptionsRequest

class TSFirebaseMessagingService : FirebaseMessagingService()
{
    companion object
    {
        @JvmStatic
        public fun callRegisterDevice(serv: TSFirebaseMessagingService)
        {
            serv.registerDevice()
        }

        const val TS_NOTIFICATION_DATA_PREFIX : String = "content://notifications.example/"
    }

    override fun onMessageReceived(msg: RemoteMessage)
    {
        super.onMessageReceived(msg)
        // The lowercase "source" value is passed on as a fallback; showNotification still checks
        // "Source" first.
        val source = msg.data["source"]
        showNotification(msg, source)
    }

    override fun onNewToken(token: String)
    {
        if (StringUtils.isEmpty(token))
        {
            return
        }

        // The token is saved before the login and feature checks, so registerDevice, which reads
        // it from preferences, can use it later.
        TSA.globalPreferences.setFCMToken(token)
        if (!TSA.isLoggedIn)
        {
            return
        }

        if (!FeatureFlags.isPushEnabled())
        {
            return
        }

        // The token is compared with the last registered one; an equal token means only the
        // registration is repeated.
        if (token != TSA.globalPreferences.registeredFcmToken)
        {
            //the token has changed: un-register the old one
            val newToken: String = TSA.globalPreferences.fcmToken
            val oldToken: String = TSA.globalPreferences.registeredFcmToken
            updateFcmToken(newToken, oldToken, UnregisterSubscriptionsRequest.PushType.Android_US_FCM.name)
        }
        else
        {
            //the token is already registered: register this device again
            registerDevice()
        }

    }

    /**
     * Sends an unregister request for oldToken with the given push type. The request is authorized
     * with the session auth token, or an empty string when that is null. Its result goes to a
     * FirebaseUnregisterCallback bound to this service.
     */
    public fun updateFcmToken(newToken: String?, oldToken: String, pushType: String)
    {
        if (applicationContext == null)
        {
            return
        }
        else
        {
            val request = UnregisterSubscriptionsRequest(applicationContext)
            val listener = FirebaseUnregisterCallback(this)
            request.configure(listener, oldToken, pushType)
            request.sendUnregisterRequest(TSA.session.authToken ?: "")
        }
    }

    public fun registerDevice()
    {
        if (applicationContext == null)
        {
            return
        }
        else
        {
            val request = DeviceRegistrationManager(applicationContext)
            // Registration is skipped when no push token has been stored yet.
            val token: String? = TSA.globalPreferences.fcmToken
            if (!StringUtils.isEmpty(token))
            {
                val deviceId: String? = Settings.Secure.getString(applicationContext.contentResolver,
                        Settings.Secure.ANDROID_ID)
                val listener = DeviceRegistrationListener()
                request.register(listener, token, deviceId)
                // register is called first so the request is configured before onMessage is passed
                // the auth token.
                request.onMessage(TSA.session.authToken)
            }
        }
    }

    fun showNotification(data: RemoteMessage?, sourceExtra: String?)
    {
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var notificationTitle: String? = data?.getData()?.get("msg")
        var notificationBody = getString(R.string.notification_title)
        // When "msg" is empty, the title comes from the notification payload's title or the
        // default string, and the text comes from its body or "".
        if (StringUtils.isEmpty(notificationTitle)) {
            notificationBody = data?.notification?.title ?: getString(R.string.notification_title)
            notificationTitle = data?.notification?.body ?: ""
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val name: CharSequence = getString(R.string.notifications_channel_name_general)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This id must match the one given to the builder below; creating a channel whose id
            // already exists does not add a second one.
            val mChannel = NotificationChannel("general_channel_id", name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        var sourceValue: String? = null
        // Example: data {"source":"news"} skips this branch and takes the next one, giving "news".
        // With neither key present and no extra, the result is "Unknown".
        if (!StringUtils.isEmpty(data?.data?.get("Source")))
        {
            sourceValue = data?.data?.get("Source")
        }
        else if (!StringUtils.isEmpty(data?.data?.get("source")))
        {
            sourceValue = data?.data?.get("source")
        }
        else if (sourceExtra != null)
        {
            sourceValue = sourceExtra
        }
        else
        {
            sourceValue = "Unknown"
        }

        val resultIntent = Intent(this, MainActivity::class.java)
        resultIntent.putExtra("source", sourceValue)
        //the timestamp keeps the data URI of every notification intent unique
        resultIntent.setData((Uri.parse(TS_NOTIFICATION_DATA_PREFIX + sourceValue + "/" + System.currentTimeMillis())).buildUpon().build())

        // PendingIntents are matched by their intent's data URI among other fields, so the unique
        // URI keeps this one separate from earlier ones even with request code 0.
        val resultsPendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, resultIntent, PendingIntent.FLAG_IMMUTABLE)
        val notificationBuilder = NotificationCompat.Builder(this, "general_channel_id")
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(notificationTitle)
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
        notificationBuilder.setContentTitle(notificationBody)
        notificationBuilder.setContentText(notificationTitle)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)

        val linkExtra = data?.getData()?.get("link")
        if (linkExtra != null) {
            // the notification carries a link: open it through the splash screen
            val linkIntent = Intent(applicationContext, SplashScreenActivity::class.java)
            linkIntent.putExtra("source", sourceValue)
            linkIntent.putExtra("link", linkExtra)
            // The request code is the current time truncated to Int. FLAG_UPDATE_CURRENT replaces
            // the extras of an equal pending intent that already exists.
            val linkPendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(), linkIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.setContentIntent(linkPendingIntent)
        } else {
            notificationBuilder.setContentIntent(resultsPendingIntent)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Color and subtext are set only on API 26 and later, the same versions that get the
            // channel.
            notificationBuilder.setColor(getColor(R.color.ts_blue_dark))
            notificationBuilder.setSubText(getString(R.string.notifications_channel_name_general))
        }

        // Show a notification
        val notificationId = System.currentTimeMillis().toInt()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
