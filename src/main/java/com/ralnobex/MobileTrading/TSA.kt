/*
 * Keeps the app's login state in process-wide statics: the current session, per-user and global
 * preferences, and connections that are created lazily. The two login paths install credentials
 * and schedule a token refresh at half the token lifetime, using JobScheduler on API 24 and later
 * and an elapsed-realtime alarm on older versions; logout undoes this. Process lifecycle callbacks
 * record when the app goes to the background and, on return, set timedOut if the gap exceeds the
 * user's inactivity timeout, which isSessionActive reads. onCreate must run first, because it
 * assigns the lateinit context and instance that the companion methods depend on.
 */
package com.ralnobex.MobileTrading

import com.google.firebase.FirebaseApp
import de.greenrobot.event.EventBus

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.squareup.leakcanary.LeakCanary
import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase
import com.ralnobex.MobileTrading.service.AuthTokenJobService
import com.ralnobex.receivers.AuthTokenReceiver
import unnamed.AccountsCallback
import unnamed.AccountsTask
import unnamed.Account
import unnamed.ActiveSession
import unnamed.Analytics
import unnamed.AlertTopic
import unnamed.AlertsListener
import unnamed.AppPreferences
import unnamed.BaseRequest
import unnamed.DeviceRegistrationListener
import unnamed.DeviceRegistrationManager
import unnamed.DeviceUnregisterCallback
import unnamed.FeatureFlags
import unnamed.GlobalPreferences
import unnamed.LoginAccount
import unnamed.LoginResult
import unnamed.LoadConciergeRequest
import unnamed.MarketDataListener
import unnamed.NullGlobalPreferences
import unnamed.NullSession
import unnamed.NullUserPreferences
import unnamed.PositionsRequests
import unnamed.PreferenceStore
import unnamed.SaveAlertsRequest
import unnamed.Session
import unnamed.SettingsStore
import unnamed.StringUtils
import unnamed.SubscribedTopicsUpdater
import unnamed.TokenRefreshedEvent
import unnamed.TopicSubscriptionManager

/**
 * Class to keep track of the current session.
 */
class TSA : Application(), LifecycleObserver {
    companion object {
        const val MAX_QUOTE_LIST_SIZE = 50
        var logTag = "TSApp"

        /**
         * Set only by onMovedToForeground and cleared by login and logout; it does not log the
         * user out, it only makes isSessionActive return false.
         */
        var timedOut = false
        /**
         * Starts as a null-object session so it is never null; onCreate and loginWithAccounts
         * replace it.
         */
        @JvmField var session: Session = NullSession.createInstance()
        @JvmField var preferences: SettingsStore = NullUserPreferences.createInstance()
        @JvmField var globalPreferences: PreferenceStore = NullGlobalPreferences.createInstance()
        /**
         * A non-null value means registerDevice has already run; registerPushDevice and logout
         * reset it so registration can happen again.
         */
        private var pushRegistration: DeviceRegistrationManager? = null
        /**
         * While non-null, refreshConnections returns at once; only this object can assign it.
         */
        var tradingConnection: SaveAlertsRequest? = null
            private set
        var marketDataConnection: LoadConciergeRequest? = null
            private set

        /**
         * scheduleTokenRefresh and cancelJob share this id, so a new schedule replaces the pending
         * refresh job and the cancel removes it.
         */
        const val SCHEDULE_JOB_ID = 339284937

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: TSA

        /**
         * Each call builds the same receiver intent with request code 0, so the PendingIntent used
         * in scheduleAlarm matches the one passed to cancelAlarm.
         */
        fun getAuthTokenIntent(): PendingIntent {
            val intent = Intent(context, AuthTokenReceiver::class.java)

            return PendingIntent.getBroadcast(context, 0, intent, 0)
        }

        /**
         * isLoggedIn ignores the inactivity timeout, while this also requires that the app did not
         * stay in the background too long.
         */
        fun isSessionActive(): Boolean = session.isLoggedIn() && !timedOut
        @JvmStatic val isLoggedIn: Boolean get() = session.isLoggedIn()

        /**
         * State is reset only for a logged-in session, but the news database instance is cleared
         * on every call.
         */
        fun logout() {
            if (isLoggedIn) { // a timed-out session too: its token is still kept
                session.clear()
                session = NullSession.createInstance()
                preferences = NullUserPreferences.createInstance()
                tradingConnection = null
                marketDataConnection = null
                pushRegistration = null
                // With zero stored, the next onMovedToForeground treats the app as never
                // backgrounded and leaves timedOut false.
                globalPreferences.lastBackgroundTime = 0
                timedOut = false

                // Cancels whichever refresh mechanism the login paths use on this API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cancelJob()
                } else {
                    cancelAlarm(context)
                }
            }

            BenzingaNewsDatabase.clearInstance()
        }

        /**
         * The checks run in order, and any failing check stops everything after it. If the
         * notification defaults are already set, tradingConnection stays null, so a later call is
         * not stopped by the first check.
         */
        fun refreshConnections() {
            if (TSA.tradingConnection != null) {
                return
            }

            if (!FeatureFlags.isEnabled()) {
                return
            }

            if (StringUtils.isEmpty(TSA.session.authToken)) {
                return
            }

            if (!TSA.preferences.areOxNotificationsDefaultsSet()) {
                TSA.tradingConnection = PositionsRequests.getNewsCache(
                    TSA.context
                )
                TSA.tradingConnection?.setCallback(AlertsListener(), AlertTopic(true, true))
                TSA.tradingConnection?.onMessage(TSA.session.authToken)
            }

            if (!TSA.preferences.areConciergeDefaultsSet()) {
                TSA.marketDataConnection =
                    LoadConciergeRequest(context)
                TSA.marketDataConnection?.setCallback(MarketDataListener())
                TSA.marketDataConnection?.onMessage(TSA.session.authToken)
            }

            val updater = SubscribedTopicsUpdater()
            val subscriptionManager = TopicSubscriptionManager(updater)
            subscriptionManager.subscribeTopics()
        }

        /**
         * Order matters here. The session is replaced and cleared before the credentials are set,
         * so updateAccounts sees a logged-in session. The watch-list instance is dropped so its
         * next build is named for the new user.
         */
        fun loginWithAccounts(login: LoginResult, accounts: List<LoginAccount>?) {
            session = ActiveSession.createInstance(context)
            session.clear()
            session.setCredentials(login)
            TSA.preferences =
                AppPreferences.obtain(TSA.context, login.userId)
            TSA.preferences.runMigrations()

            WatchListDatabase.clearInstance()
            updateAccounts(accounts)

            globalPreferences.lastBackgroundTime = 0
            timedOut = false

            // A zero lifetime schedules no refresh. On API 24 and later, any alarm left from the
            // older path is cancelled before the job is scheduled.
            if (login.expiresIn != 0L) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cancelAlarm(context)
                    scheduleTokenRefresh(login.expiresIn)
                } else {
                    scheduleAlarm(login.expiresIn)
                }
            }
        }

        /**
         * This is the refresh path. It keeps the current session and preferences, updates the
         * credentials, tells EventBus subscribers about the new access token and reschedules, with
         * no check for a zero lifetime.
         */
        @JvmStatic
        fun login(login: LoginResult) {
            TSA.session.setCredentials(login)

            val event = TokenRefreshedEvent(login.accessToken)
            EventBus.getDefault().post(event)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                scheduleTokenRefresh(login.expiresIn)
            } else {
                scheduleAlarm(login.expiresIn)
            }
        }

        fun scheduleAlarm(timeoutSeconds: Long) {
            // The delay is half the lifetime, using integer division: 3600 s gives 1800 × 1000 =
            // 1,800,000 ms; 3601 s also gives 1800; 1 s gives 0, so the alarm fires at once.
            val delayMillis = timeoutSeconds / 2 * 1000
            val forceTime = SystemClock.elapsedRealtime() + delayMillis

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // ELAPSED_REALTIME_WAKEUP uses the same clock as elapsedRealtime, counts time spent
            // asleep, and wakes the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, forceTime, getAuthTokenIntent())
        }

        fun cancelAlarm(context: Context?) {
            val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(getAuthTokenIntent())
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun cancelJob() {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(SCHEDULE_JOB_ID)
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun scheduleTokenRefresh(timeoutSeconds: Long) {
            val delayMillis = timeoutSeconds / 2 * 1000

            val componentName = ComponentName(context, AuthTokenJobService::class.java)
            // The job may run no sooner than half the lifetime and is forced within five minutes
            // after that: 3600 s gives a window from 1,800,000 to 2,100,000 ms.
            val jobInfo = JobInfo.Builder(SCHEDULE_JOB_ID, componentName)
                .setMinimumLatency(delayMillis)
                .setOverrideDeadline(delayMillis + 5 * 60 * 1000)
                .build()

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(jobInfo)
        }

        /**
         * Does nothing when not logged in. Only the first account decides whether the futures flag
         * is enabled, and a null first element throws.
         */
        fun updateAccounts(accounts: List<Account?>?) {
            if (!session.isLoggedIn()) {
                return
            }

            session.setAccounts(accounts)
            if (accounts != null && accounts.isNotEmpty() && accounts[0]!!.isFutures()) {
                FeatureFlags.enableFor(accounts[0]!!.id)
            }
        }

        /**
         * Registers at most once until reset, and only when the feature flag is on and a stored
         * FCM token exists; pushToken is passed separately to onMessage.
         */
        fun registerDevice(pushToken: String?) {
            if (pushRegistration != null) {
                return
            }

            if (FeatureFlags.isEnabled()) {
                val deviceToken = globalPreferences.fcmToken
                if (StringUtils.isEmpty(deviceToken)) {
                    return
                }

                pushRegistration = PositionsRequests.getTickerCache(context)

                val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

                pushRegistration?.register(DeviceRegistrationListener(), deviceToken, deviceId)
                pushRegistration?.onMessage(pushToken)
            }
        }

        /**
         * Clears pushRegistration so the next registerDevice call registers again; any null
         * argument throws NullPointerException.
         */
        fun registerPushDevice(deviceToken: String?, addressId: String?, appId: String?) {
            pushRegistration = null

            val request = PositionsRequests.getAlertCache(context)
            request.configure(DeviceUnregisterCallback(deviceToken!!), addressId!!, appId!!)
            request.execute()
        }
    }

    /**
     * While non-null, connectIfDisconnected and loadAccounts do not start another quote
     * connection.
     */
    var quoteConnection: AccountsTask? = null

    class AccountList(val accounts: List<Account>)
    class ErrorResult(val error: String)

    override fun onCreate() {
        super.onCreate()
        // FirebaseInitProvider does this first on a device; a host that starts no providers needs it here.
        FirebaseApp.initializeApp(this)

        /**
         * The observer is added before the LeakCanary check, so it is also registered in the
         * analyzer process, where the globals stay null objects.
         */
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }

        LeakCanary.install(this)

        BaseRequest.init(this)
        /**
         * These must be set before ActiveSession.createInstance and the companion methods read
         * TSA.context.
         */
        TSA.instance = this
        TSA.context = applicationContext

        session = ActiveSession.createInstance(TSA.context)

        /**
         * A restored session keys its preferences by userName, while loginWithAccounts keys them
         * by login.userId.
         */
        if (session.isLoggedIn()) {
            preferences = AppPreferences.obtain(TSA.context, session.userName!!)
        } else {
            session = NullSession.createInstance()
        }

        globalPreferences = GlobalPreferences.createInstance(TSA.context)
        Analytics.initialize(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // elapsedRealtime keeps counting during sleep, so time spent asleep in the background
        // counts toward the timeout.
        globalPreferences.lastBackgroundTime = SystemClock.elapsedRealtime()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMovedToForeground() {
        val previousWake: Long = globalPreferences.lastBackgroundTime
        if (previousWake == 0L) {
            timedOut = false // app was never put in background, which means app was never active before, if app was never active, returns false
        } else {
            val now = SystemClock.elapsedRealtime()
            val diff = now - previousWake
            // With a 300,000 ms timeout, going to the background at 1,000,000 and returning at
            // 1,400,000 gives a diff of 400,000, so timedOut is true; a diff exactly equal to the
            // timeout is not a timeout.
            timedOut = diff > preferences.getInactivityTimeout().durationMillis
        }
    }

    fun connectIfDisconnected() {
        if (quoteConnection != null) {
            return
        }

        connectQuotes()
    }

    /**
     * Cached accounts are posted to EventBus subscribers; with none cached, it connects so they
     * can be fetched.
     */
    fun loadAccounts() {
        if (quoteConnection != null) {
            return
        }

        val accounts = session.accounts
        if (accounts.isNotEmpty()) {
            EventBus.getDefault().post(AccountList(accounts))
        } else {
            if (quoteConnection == null) {
                connectQuotes()
            }
        }
    }

    /**
     * Overwrites quoteConnection without checking it; the callers above do that check.
     */
    fun connectQuotes() {

        if (!session.isLoggedIn()) {
            return
        }

        quoteConnection = PositionsRequests.getWatchlistCache(this)
        quoteConnection?.configure(session.userName, AccountsCallback(this))
        quoteConnection?.onMessage(session.authToken)
    }

    enum class MarketType {
        UNKNOWN,
        US,
        USEQ
    }
}
