/*
 * Ends any earlier session on arrival, then wires four buttons: login and account opening leave
 * for other screens, crypto shows a dialog, and preview runs a LoginFlow. The preview path arms a
 * 30-second timer that calls showLoginError, which cancels the flow. handleLogin, given a login
 * result, switches preview mode on, logs in with it and posts a GetStartedTask. onDestroy cancels
 * both the pending posts and the flow. A message passed in the intent shows as an error dialog on
 * first creation.
 */
package com.ralnobex.MobileTrading.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralnobex.MobileTrading.CryptoDialogHelper
import com.ralnobex.MobileTrading.MainActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import unnamed.AlertDialogs
import unnamed.Analytics
import unnamed.GetStartedClickListener2
import unnamed.GetStartedDialog
import unnamed.GetStartedLoginListener
import unnamed.GetStartedPrimaryClickListener
import unnamed.GetStartedSecondaryClickListener
import unnamed.GetStartedTask
import unnamed.LogHelper
import unnamed.LoginFlow
import unnamed.LoginResult
import unnamed.StringUtils

/**
 * The first screen of a user who isn't logged in: log in, open an account, or look around in
 * preview mode (a token that belongs to no account, with trading and the account screens
 * switched off).
 */
class GetStartedActivity : AppCompatActivity() {
    /**
     * Main-thread handler for the login timeout and the post-login task; onDestroy and
     * showLoginError clear every post pending on it.
     */
    val handler = Handler(Looper.getMainLooper())
    var loginFlow: LoginFlow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TSA.logout() // a logout target: the session left behind ends, as the splash screen ends it
        setContentView(R.layout.activity_get_started)
        Analytics.logEvent("Get Started: Page View")

        findViewById<View>(R.id.get_started_login_button)!!.setOnClickListener(GetStartedPrimaryClickListener(this))
        findViewById<View>(R.id.get_started_open_account_button)!!.setOnClickListener(GetStartedSecondaryClickListener(this))
        findViewById<View>(R.id.get_started_preview_button)!!.setOnClickListener(GetStartedClickListener2(this))
        findViewById<View>(R.id.get_started_crypto_button)!!.setOnClickListener {
            CryptoDialogHelper.showForLocation(this, CryptoDialogHelper.LocationTag.GetStarted)
        }

        val title = intent.getStringExtra("bundle_dialog_title_arg")
        val message = intent.getStringExtra("bundle_dialog_message_arg")
        // Only on first creation, so a rotation doesn't show the dialog again. With no title, the
        // generic error title is used.
        if (savedInstanceState == null && !StringUtils.isEmpty(message)) {
            AlertDialogs.builder(title ?: getString(R.string.error_title), message)
                .setPositiveText(getString(android.R.string.ok))
                .build()
                .show(supportFragmentManager, LOG_TAG)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        loginFlow?.cancel()
        super.onDestroy()
    }

    fun dialogFragmentManager() = supportFragmentManager

    /**
     * Closes any GetStartedDialog still open before leaving this screen or starting preview.
     */
    private fun dismissDialogs() {
        supportFragmentManager.fragments.filterIsInstance<GetStartedDialog>().forEach { it.dismiss() }
    }

    fun openLogin() {
        dismissDialogs()
        Analytics.logEvent("Get Started: Login Clicked")
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun openRegistration() {
        dismissDialogs()
        Analytics.logEvent("Get Started: Open Account Clicked")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(REGISTRATION_URL)))
    }

    /** Starts preview mode: a preview token, then the main screen. */
    fun onGetStarted() {
        dismissDialogs()
        Analytics.logEvent("Preview Mode: Lead Form: Preview Login Requested")
        val flow = LoginFlow(this)
        flow.startPreview(GetStartedLoginListener(this))
        loginFlow = flow
        // Armed before execute, so a flow that never answers shows the error after 30000 ms.
        handler.postDelayed({ showLoginError() }, LOGIN_TIMEOUT_MILLIS)
        flow.execute()
    }

    fun handleLogin(loginResult: LoginResult) {
        TSA.globalPreferences.setPreviewMode(true)
        TSA.loginWithAccounts(loginResult, null)
        // Posted rather than run at once, so it runs only after the current call returns.
        handler.post(GetStartedTask(this))
    }

    fun showLoginError() {
        // Removes all pending posts, the timeout included, so the error can't fire a second time
        // from the timer.
        handler.removeCallbacksAndMessages(null)
        loginFlow?.cancel()
        loginFlow = null
        // After onSaveInstanceState a dialog can't be committed, so the error is dropped then.
        if (isFinishing || supportFragmentManager.isStateSaved) {
            return
        }
        AlertDialogs.builder(getString(R.string.error_title), getString(R.string.login_failed))
            .setPositiveText(getString(android.R.string.ok))
            .build()
            .show(supportFragmentManager, LOG_TAG)
    }

    companion object {
        private val LOG_TAG = LogHelper.makeTag(GetStartedActivity::class.java)
        private const val LOGIN_TIMEOUT_MILLIS = 30000L
        private const val REGISTRATION_URL = "https://info.brokerage.example/open-account"

        /**
         * Static entry points that Java click listeners call with the activity.
         */
        @JvmStatic
        fun handlePrimaryClick(activity: GetStartedActivity) {
            activity.openLogin()
        }

        @JvmStatic
        fun handleSecondaryClick(activity: GetStartedActivity) {
            activity.openRegistration()
        }

        /** The step after a preview login: the main screen. */
        @JvmStatic
        fun startNextStep(activity: GetStartedActivity) {
            // NEW_TASK with CLEAR_TASK empties the task, so back from the main screen doesn't
            // return here.
            activity.startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }
    }
}
