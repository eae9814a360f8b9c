/*
 * Takes a sign-in from the form to the main screen. attemptLogin starts a LoginFlow for a token,
 * and CredentialsListener hands the token to requestLoginInfo. LoginInfoListener then either sends
 * the reply's notices to LoginNoticesActivity or goes straight on to continueLogin. continueLogin
 * asks about another open session or calls proceedWithLogin, which starts the session, stores a
 * LoginCompletionAction in pendingCompletion and, when the reply asks for it, migrates the
 * device's watch lists before finishLogin stores the credentials and runs the completion. The
 * companion's static functions take the activity as a parameter and reach its private state, such
 * as loginButton, pendingCompletion and the form fields.
 */
package com.ralnobex.MobileTrading.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.ralnobex.MobileTrading.MainActivity
import com.ralnobex.MobileTrading.MinorActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.WatchListDatabase
import com.ralnobex.components.OnOffSwitch
import unnamed.AesUtil
import unnamed.Analytics
import unnamed.BaseRequest
import unnamed.CallPhonePermissionListener
import unnamed.CautionLinkClickListener
import unnamed.CredentialStore
import unnamed.CryptoLoginClickListener
import unnamed.DeepLinkRouter
import unnamed.EnvironmentSwitchListener
import unnamed.FeatureFlags
import unnamed.HideViewAnimatorListener
import unnamed.LogHelper
import unnamed.LoginAccount
import unnamed.LoginButtonClickListener
import unnamed.LoginCompletionAction
import unnamed.LoginFailedRunnable
import unnamed.LoginFlow
import unnamed.LoginLogoutClickListener
import unnamed.LoginRequest
import unnamed.LoginResponse
import unnamed.LoginResult
import unnamed.LoginResultCallback
import unnamed.LoginRetryClickListener
import unnamed.PermissionRequestCodes
import unnamed.ProviderLinkClickListener
import unnamed.SessionStore
import unnamed.ShowViewAnimatorListener
import unnamed.SignInResolutionCallback
import unnamed.StringUtils
import unnamed.WatchList
import unnamed.WatchListMigrateRequest
import unnamed.WatchListMigrationPayload
import unnamed.WatchListsCallback

/**
 * The log-in screen: user name and password, live or simulated trading, and the Smart Lock
 * credentials or the password kept on the device when the user chose them. The token comes from
 * LoginFlow, the user's accounts and notices from LoginRequest; the notices are acknowledged in
 * LoginNoticesActivity before the main screen opens.
 */
class LoginActivity : MinorActivity() {
    override val logTag: String
        get() = LOG_TAG
    override val needsSession: Boolean
        get() = false

    /**
     * Main-thread handler that holds the log-in timeout (LoginFailedRunnable) and the posts back
     * from the watch-list thread. removeCallbacksAndMessages(null) clears every pending runnable
     * on it at once, so a success or a failure also drops the timeout.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Its colour is set in onCreate to the simulated or live environment colour, following
     * isSimulation.
     */
    val buttonBackground = GradientDrawable()

    /** The log-in form, hidden while a log-in runs. */
    var progressView: View? = null

    /** The spinner shown while a log-in runs. */
    var loadingView: View? = null

    private var usernameText: EditText? = null
    private var passwordText: EditText? = null
    private var rememberCheckBox: CheckBox? = null
    private var environmentSwitch: OnOffSwitch? = null
    private var loginButton: Button? = null
    /**
     * Set in attemptLogin, cleared when a token arrives, and cancelled in onDestroy.
     */
    private var pendingLogin: LoginFlow? = null
    private var credentialsClient: GoogleApiClient? = null
    /**
     * Set by proceedWithLogin. finishLogin returns at once while it is null, and
     * runPendingCompletion clears it before running it, so one completion action runs at most
     * once.
     */
    private var pendingCompletion: LoginCompletionAction? = null
    /**
     * These two hold the login and the reply while LoginNoticesActivity is open, so
     * onActivityResult(REQUEST_NOTICES) can resume with continueLogin. They are not saved in the
     * instance state, so after the activity is recreated they are null and that result logs out.
     */
    private var noticesLogin: LoginResult? = null
    private var noticesResponse: LoginResponse? = null
    /**
     * Copied from the form by attemptLogin, because finishLogin and saveCredentials store them
     * after the server replies. handleLoginResult blanks the password when the log-in succeeds.
     */
    private var username: String = ""
    private var password: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TSA.logout() // a logout target: the session left behind ends, as the splash screen ends it
        setContentView(R.layout.activity_login)
        Analytics.logEvent("Login Activity: Page View")

        progressView = findViewById(R.id.login_form)
        loadingView = findViewById(R.id.login_progress)
        usernameText = findViewById(R.id.login_username)
        passwordText = findViewById(R.id.login_password)
        rememberCheckBox = findViewById(R.id.login_remember_username)
        environmentSwitch = findViewById(R.id.login_environment_switch)
        loginButton = findViewById(R.id.login_button)

        val preferences = TSA.globalPreferences
        // The checkbox and the user name come back from the saved preferences; the user name is
        // filled in only when remember was chosen.
        rememberCheckBox!!.isChecked = preferences.isRememberUsername
        if (preferences.isRememberUsername) {
            usernameText!!.setText(preferences.savedUsername)
        }
        // The password is prefilled only with the Local store and a stored value. It is decrypted
        // with the localKey that finishLogin generated and used to encrypt it.
        if (preferences.credentialStore == CredentialStore.Local && !StringUtils.isEmpty(preferences.password)) {
            passwordText!!.setText(AesUtil.decrypt(preferences.password, preferences.localKey))
        }

        buttonBackground.setColor(if (preferences.isSimulation) OnOffSwitch.simEnvironmentColor else OnOffSwitch.liveEnvironmentColor)
        loginButton!!.background = buttonBackground
        loginButton!!.setOnClickListener { attemptLogin() }
        environmentSwitch!!.setStateListener(EnvironmentSwitchListener(this))
        // Switch ON stands for live trading and OFF for simulation, the same mapping
        // updateEnvironment reads back.
        environmentSwitch!!.setOnOffState(
            if (preferences.isSimulation) OnOffSwitch.SwitchState.SWITCH_STATE_OFF else OnOffSwitch.SwitchState.SWITCH_STATE_ON,
            false)

        findViewById<View>(R.id.login_version_text)!!.setOnClickListener(LoginButtonClickListener(this))
        findViewById<View>(R.id.login_crypto_button)!!.setOnClickListener(CryptoLoginClickListener(this))
        val cautionLink = findViewById<View>(R.id.login_caution_link)!!
        val providerLink = findViewById<View>(R.id.login_provider_link)!!
        cautionLink.setOnClickListener(CautionLinkClickListener(this))
        providerLink.setOnClickListener(ProviderLinkClickListener(this))
        val callButton = findViewById<View>(R.id.login_call_button)!!
        callButton.setOnClickListener(CallPhonePermissionListener(this))
        // The caution and provider links show only in the Japan edition.
        cautionLink.visibility = if (FeatureFlags.isJapanEdition) View.VISIBLE else View.GONE
        providerLink.visibility = if (FeatureFlags.isJapanEdition) View.VISIBLE else View.GONE

        val title = intent.getStringExtra("bundle_dialog_title_arg")
        val message = intent.getStringExtra("bundle_dialog_message_arg")
        // The dialog passed in the intent appears only on a fresh start (savedInstanceState null),
        // so it is not shown again after recreation; a missing title falls back to error_title.
        if (savedInstanceState == null && !StringUtils.isEmpty(message)) {
            showErrorDialog(title ?: getString(R.string.error_title), message)
        }

        if (preferences.credentialStore == CredentialStore.SmartLock) {
            // With Smart Lock chosen, saved credentials are requested at once. A credential that
            // comes back fills the form and signs in through onSignInAccount.
            requestCredentials()
        }
    }

    override fun onDestroy() {
        // Drops the pending timeout and posts, cancels a running LoginFlow and disconnects the
        // Smart Lock client, so the timeout runnable cannot fire after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        pendingLogin?.cancel()
        credentialsClient?.disconnect()
        super.onDestroy()
    }

    fun dialogFragmentManager() = supportFragmentManager

    /** Checks the form and signs in with the user name and password entered. */
    fun attemptLogin() {
        // The user name is trimmed, but the password is taken as typed. An empty field gets that
        // field's error and returns before anything is stored or started.
        val name = usernameText!!.text.toString().trim()
        val secret = passwordText!!.text.toString()
        if (StringUtils.isEmpty(name)) {
            usernameText!!.error = getString(R.string.login_username_required)
            return
        }
        if (StringUtils.isEmpty(secret)) {
            passwordText!!.error = getString(R.string.login_password_required)
            return
        }
        Analytics.logEvent("Login Activity: Login Clicked")

        username = name
        password = secret
        val preferences = TSA.globalPreferences
        val remember = rememberCheckBox!!.isChecked
        // Settings are written before the sign-in starts: the user name is saved only when
        // remember is checked (null otherwise), and preview mode is turned off.
        preferences.setRememberUsername(remember)
        preferences.setSavedUsername(if (remember) name else null)
        preferences.setPreviewMode(false)

        // The button stays disabled and the form hidden until the log-in ends; showLoginError and
        // logout enable it again.
        loginButton!!.isEnabled = false
        showProgress(true)

        val flow = LoginFlow(this)
        flow.start(name, secret, CredentialsListener())
        // pendingLogin is set before execute, so onDestroy can cancel a flow that is already
        // running.
        pendingLogin = flow
        // The timeout is posted before execute, so any reply finds it pending. CredentialsListener
        // removes it on success or failure; with neither after LOGIN_TIMEOUT_MILLIS (30 s),
        // LoginFailedRunnable runs.
        handler.postDelayed(LoginFailedRunnable(this), LOGIN_TIMEOUT_MILLIS)
        flow.execute()
    }

    /** Fades the form out and the spinner in (or back). */
    fun showProgress(show: Boolean) {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        progressView?.let {
            // Visibility changes at once, and the alpha animation runs with a listener given the
            // same flag. For example, show=true hides the form and fades the spinner to 1.
            it.visibility = if (show) View.GONE else View.VISIBLE
            it.animate().setDuration(duration).alpha(if (show) 0f else 1f)
                .setListener(HideViewAnimatorListener(this, show))
        }
        loadingView?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
            it.animate().setDuration(duration).alpha(if (show) 1f else 0f)
                .setListener(ShowViewAnimatorListener(this, show))
        }
    }

    /** Asks the server for the user's accounts and notices with the new token. */
    private fun requestLoginInfo(login: LoginResult) {
        val request = LoginRequest(BaseRequest.TAG)
        // The request is bound to this login result through LoginInfoListener and sent with the
        // new access token.
        request.configure(login.userId, LoginInfoListener(login))
        request.onMessage(login.accessToken)
    }

    private fun requestCredentials() {
        val client = GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build()
        // Kept so that saveCredentials can reuse the client after the log-in and onDestroy can
        // disconnect it. The request is made right after connect().
        credentialsClient = client
        client.connect()
        val request = com.google.android.gms.auth.api.credentials.CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()
        Auth.CredentialsApi.request(client, request)
            .setResultCallback(SignInResolutionCallback<CredentialRequestResult>(this))
    }

    private fun saveCredentials() {
        val client = credentialsClient
        if (client == null || !client.isConnected) { // no Play services: nothing to save with
            runPendingCompletion()
            return
        }
        // The Credential carries the user name and password kept by attemptLogin; the result goes
        // to LoginResultCallback.
        val credential = Credential.Builder(username).setPassword(password).build()
        Auth.CredentialsApi.save(client, credential).setResultCallback(LoginResultCallback(this))
    }

    /** Reads the device's watch lists off the main thread and hands them to WatchListsCallback. */
    private fun loadStoredWatchLists(migrationNumber: Int) {
        val callback = WatchListsCallback(this, WatchListDatabase.getDatabaseName(), migrationNumber)
        val database = WatchListDatabase.getDatabase(this)
        // The DAO is read on a plain thread. A missing database or DAO gives an empty list, and
        // the callback runs on the main thread through handler.post.
        Thread {
            val stored = database?.getWatchListDao()?.positions ?: emptyList()
            handler.post { callback.invoke(stored) }
        }.start()
    }

    /**
     * Saves the credentials with Smart Lock, or keeps the password on the device encrypted (AesUtil, with the key
     * kept beside it), when the user chose it, then opens the main screen.
     */
    private fun finishLogin() {
        // With no pending completion, this returns without storing anything.
        val action = pendingCompletion ?: return
        val preferences = TSA.globalPreferences
        if (preferences.credentialStore == CredentialStore.Local) {
            // A key is generated only the first time and then reused, so onCreate can decrypt the
            // stored password on later starts.
            if (StringUtils.isEmpty(preferences.localKey)) {
                preferences.setLocalKey(AesUtil.generateKey())
            }
            preferences.setPassword(AesUtil.encrypt(password, preferences.localKey))
        }
        // A Smart Lock save runs asynchronously, and the completion runs from its result; with any
        // other store, the completion runs now.
        if (TSA.globalPreferences.credentialStore == CredentialStore.SmartLock) {
            saveCredentials()
        } else {
            runPendingCompletion()
        }
    }

    private class MigrationListener(private val activity: LoginActivity, private val migrationNumber: Int) :
        WatchListMigrateRequest.MigrationListener {
        override fun onSuccess() {
            // The migration number is recorded only on success. After an error, a later log-in
            // with the same number tries again, because proceedWithLogin migrates only numbers
            // above the stored one; this log-in goes on either way.
            TSA.preferences.setWatchlistsMigrationNumber(migrationNumber)
            activity.finishLogin()
        }

        override fun onError(error: String) {
            Log.w(LOG_TAG, "Watch-list migration failed: $error")
            activity.finishLogin()
        }
    }

    /**
     * When the reply names another session of the user that still holds, the user chooses: disconnect it and
     * go on (LoginRetryClickListener), or log out (LoginLogoutClickListener).
     */
    private fun continueLogin(login: LoginResult, response: LoginResponse) {
        // When no other session is named, the log-in goes on directly.
        if (response.session == null) {
            proceedWithLogin(this, login, response)
            return
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.login_session_title)
            .setMessage(R.string.login_session_message)
            .setCancelable(false)
            .setPositiveButton(R.string.login_session_continue, null)
            .setNegativeButton(R.string.logout, null)
            .show()
        // The buttons are wired after show() because getButton returns null until the dialog is
        // shown. A listener set this way replaces the one that dismisses the dialog automatically,
        // so each listener gets the dialog itself; setCancelable(false) makes the user pick one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(LoginRetryClickListener(this, dialog, login, response))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(LoginLogoutClickListener(this, dialog))
    }

    private fun runPendingCompletion() {
        val action = pendingCompletion
        // Cleared before the action is invoked, so a repeated or re-entrant call does not run it
        // twice.
        pendingCompletion = null
        action?.invoke()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dials only when the first CALL_PHONE result is granted; a denial does nothing.
        if (requestCode == PermissionRequestCodes.CALL_PHONE
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_NOTICES -> {
                val login = noticesLogin
                val response = noticesResponse
                noticesLogin = null
                noticesResponse = null
                // OK with both held values continues the log-in. A cancel (the notices' Exit), or
                // values lost to recreation, logs out instead.
                if (resultCode == Activity.RESULT_OK && login != null && response != null) {
                    continueLogin(login, response)
                } else {
                    logout(this)
                }
            }
            REQUEST_READ_CREDENTIALS -> {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                // Without an OK result or a credential, this only logs, and the form stays for
                // manual entry.
                if (resultCode == Activity.RESULT_OK && credential != null) {
                    onSignInAccount(this, credential)
                } else {
                    onSignInFailed(this)
                }
            }
            // Whatever the save prompt's result, the log-in goes on.
            REQUEST_SAVE_CREDENTIALS -> runPendingCompletion()
        }
    }

    private inner class CredentialsListener : LoginFlow.LoginListener {
        override fun onLoginReceived(loginResult: LoginResult) {
            // Success clears the timeout and pendingLogin before asking for the accounts.
            handler.removeCallbacksAndMessages(null)
            pendingLogin = null
            requestLoginInfo(loginResult)
        }

        override fun onLoginFailed(result: String?) {
            Log.w(LOG_TAG, "Login failed: $result")
            // Failure clears the timeout and posts the same LoginFailedRunnable at once, so a
            // failure and a timeout end the same way.
            handler.removeCallbacksAndMessages(null)
            handler.post(LoginFailedRunnable(this@LoginActivity))
        }
    }

    private inner class LoginInfoListener(private val login: LoginResult) : LoginRequest.LoginListener {
        override fun onLoginSuccess(response: LoginResponse) {
            val notices = response.notices
            // A reply with notices parks the login and the reply in fields and waits for
            // LoginNoticesActivity's result; without notices, the log-in goes on at once.
            if (notices != null && notices.isNotEmpty()) {
                noticesLogin = login
                noticesResponse = response
                startActivityForResult(LoginNoticesActivity.newIntent(this@LoginActivity, notices), REQUEST_NOTICES)
            } else {
                continueLogin(login, response)
            }
        }

        override fun onLoginError(errorMessage: String?) {
            Log.w(LOG_TAG, "Login request failed: $errorMessage")
            // The message is only logged. The timeout was already removed when the token arrived,
            // so this post is the only failure path left.
            handler.post(LoginFailedRunnable(this@LoginActivity))
        }
    }

    companion object {
        private val LOG_TAG = LogHelper.makeTag(LoginActivity::class.java)
        private const val LOGIN_TIMEOUT_MILLIS = 30000L
        /**
         * Distinct codes are dispatched in onActivityResult; 102 is also what getResolutionCode
         * hands to the Smart Lock read resolution.
         */
        private const val REQUEST_NOTICES = 101
        private const val REQUEST_READ_CREDENTIALS = 102
        private const val REQUEST_SAVE_CREDENTIALS = 103

        /** Opens the dialer with the support number (the sales number in preview mode). */
        @JvmStatic
        fun callPhone(activity: LoginActivity) {
            // Preview mode dials the sales number; otherwise support. Without an app for
            // ACTION_DIAL, a toast appears instead.
            val number = activity.getString(
                if (TSA.globalPreferences.isPreviewMode) R.string.preview_mode_feedback_call_sales_phone_number
                else R.string.support_phone_number)
            try {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.failed_to_make_phone_call, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun placePhoneCall(activity: LoginActivity) {
            callPhone(activity)
        }

        @JvmStatic
        fun openUrl(activity: LoginActivity, url: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /** Live when the switch is on, simulated trading when it is off. */
        @JvmStatic
        fun updateEnvironment(activity: LoginActivity) {
            // Returns without a change when the switch is missing; OFF sets simulation, ON sets
            // live.
            val state = activity.environmentSwitch?.onOffState ?: return
            TSA.globalPreferences.setSimulation(state == OnOffSwitch.SwitchState.SWITCH_STATE_OFF)
        }

        @JvmStatic
        fun getActionButton(activity: LoginActivity): Button? = activity.loginButton

        @JvmStatic
        fun getLoginButton(activity: LoginActivity): Button? = activity.loginButton

        @JvmStatic
        fun getPendingLogin(activity: LoginActivity): LoginFlow? = activity.pendingLogin

        @JvmStatic
        fun setPendingLogin(activity: LoginActivity, login: LoginFlow?) {
            activity.pendingLogin = login
        }

        @JvmStatic
        fun showLoginError(activity: LoginActivity, message: String) {
            // Brings back the form and the button before the error dialog, so the user can try
            // again.
            activity.showProgress(false)
            activity.loginButton?.isEnabled = true
            activity.showErrorDialog(activity.getString(R.string.error_title), message)
        }

        /** Drops the half-made session and brings the form back. */
        @JvmStatic
        fun logout(activity: LoginActivity) {
            TSA.logout()
            activity.showProgress(false)
            activity.loginButton?.isEnabled = true
        }

        /** Starts the session with the accounts of the reply, then finishes the log-in. */
        @JvmStatic
        fun proceedWithLogin(activity: LoginActivity, login: LoginResult, response: LoginResponse) {
            // Each account of the reply becomes a LoginAccount, with the crypto flag set after
            // construction. A reply without accounts passes null to loginWithAccounts.
            val accounts = response.accounts?.map {
                LoginAccount(it.key, it.name, it.type, it.isEnrolledInRegTProgram()).apply { cryptoEnabled = it.isCryptoEnabled() }
            }
            TSA.loginWithAccounts(login, accounts)
            // Watch lists stay on the server when the reply has no harmony block or server mode is
            // forced; otherwise the reply's storage mode is used.
            val harmony = response.harmony
            (TSA.session as? SessionStore)?.setWatchListMode(
                if (harmony == null || TSA.globalPreferences.isForceWatchlistServerMode) LoginResponse.StorageLocation.Server
                else harmony.storageMode)
            response.cryptoSymbols?.let { TSA.globalPreferences.setStoredSymbols(it) }
            val topics = response.notificationTopics
            if (topics != null) {
                TSA.globalPreferences.setNotificationTopics(topics.toList())
            }
            // Set before any migration, so finishLogin finds it on either branch below.
            activity.pendingCompletion = LoginCompletionAction(activity, response, activity.username)
            val migrationNumber = harmony?.migrationNumber ?: 0
            val force = TSA.globalPreferences.isForceWatchlistMigration
            // Migration runs when forced, or when the mode is MigrateOnly and the reply's number
            // is above the stored one. For example, reply 3 with stored 2 migrates, and stored 3
            // does not. Without harmony it never runs.
            if (harmony != null && (force || (harmony.storageMode == LoginResponse.StorageLocation.MigrateOnly
                        && migrationNumber > TSA.preferences.getWatchlistMigrationNumber()))) {
                activity.loadStoredWatchLists(migrationNumber)
            } else {
                activity.finishLogin()
            }
        }

        /**
         * The lists stored on the device (ids stripped) go to the server once for each migration
         * number; the log-in goes on whether the server takes them or not.
         */
        @JvmStatic
        fun onWatchListsReceived(activity: LoginActivity, groupName: String, index: Int, lists: List<WatchList>) {
            // With nothing on the device, the number is recorded as done and the log-in finishes
            // without a request.
            if (lists.isEmpty()) {
                TSA.preferences.setWatchlistsMigrationNumber(index)
                activity.finishLogin()
                return
            }
            val request = WatchListMigrateRequest(BaseRequest.TAG)
            request.configure(MigrationListener(activity, index), WatchListMigrationPayload(lists))
            // MigrationListener records index only on success. The !! needs a session auth token
            // at this point.
            request.migrateWatchLists(TSA.session.authToken!!)
        }

        /** Opens the main screen, carrying on the navigation the app was started for. */
        @JvmStatic
        fun handleLoginResult(activity: LoginActivity, response: LoginResponse, username: String) {
            Analytics.logEvent("Login Activity: Login Succeeded")
            activity.password = ""
            val action = activity.intent.getStringExtra(MainActivity.GO_TO_ACTION)
            val router = DeepLinkRouter()
            if (router.isSearchAction(action)) { // a symbol or trade link kept for after the login
                // A missing GO_TO_DATA becomes an empty string. This path neither starts
                // MainActivity nor finishes this screen.
                router.routeAction(action!!, activity.intent.getStringExtra(MainActivity.GO_TO_DATA) ?: "",
                    activity.intent.getStringExtra(MainActivity.GO_TO_DATA_TWO), activity)
                return
            }
            // New task plus clear task makes MainActivity the only screen in the stack. Only the
            // GO_TO extras present on this intent are copied across.
            val main = Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(MainActivity.IS_FRESH_APP_LAUNCH, true)
            for (key in arrayOf(MainActivity.GO_TO_ACTION, MainActivity.GO_TO_DATA, MainActivity.GO_TO_DATA_TWO)) {
                val value = activity.intent.getStringExtra(key)
                if (value != null) {
                    main.putExtra(key, value)
                }
            }
            activity.startActivity(main)
            activity.finish()
        }

        // Smart Lock: reading the saved credentials

        @JvmStatic
        fun onSignInAccount(activity: LoginActivity, credential: Credential) {
            // Fills the form with the saved credential and signs in, with the same checks as typed
            // input.
            activity.usernameText?.setText(credential.id)
            activity.passwordText?.setText(credential.password)
            activity.attemptLogin()
        }

        @JvmStatic
        fun onResolutionRequired(activity: LoginActivity, result: CredentialRequestResult, requestCode: Int) {
            try {
                // The resolution shows Smart Lock's picker, and its result arrives in
                // onActivityResult under requestCode.
                result.status.startResolutionForResult(activity, requestCode)
            } catch (e: IntentSender.SendIntentException) {
                Log.e(LOG_TAG, "Failed to send resolution.", e)
                onSignInFailed(activity)
            }
        }

        @JvmStatic
        fun getResolutionCode(activity: LoginActivity): Int = REQUEST_READ_CREDENTIALS

        @JvmStatic
        fun onSignInFailed(activity: LoginActivity) {
            // Only logs; the form stays for manual entry.
            Log.w(LOG_TAG, "No saved credentials")
        }

        // Smart Lock: saving the credentials after a log-in

        @JvmStatic
        fun handleLoginSuccess(activity: LoginActivity) {
            // The save succeeded, so the log-in goes on.
            activity.runPendingCompletion()
        }

        @JvmStatic
        fun handleLoginError(activity: LoginActivity, status: Status, errorDialog: DialogFragment) {
            // A resolvable status opens the save prompt, whose result runs the completion through
            // REQUEST_SAVE_CREDENTIALS. Otherwise, or when the prompt cannot be sent, the error
            // dialog shows if it can, and the log-in goes on at once.
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(activity, REQUEST_SAVE_CREDENTIALS)
                    return
                } catch (e: IntentSender.SendIntentException) {
                    Log.e(LOG_TAG, "Failed to send resolution.", e)
                }
            }
            if (activity.canShowDialog()) {
                errorDialog.show(activity.supportFragmentManager, LOG_TAG)
            }
            activity.runPendingCompletion()
        }

        @JvmStatic
        fun getErrorDialog(activity: LoginActivity): DialogFragment =
            activity.createErrorDialog(activity.getString(R.string.login_save_credentials_failed))
    }
}
