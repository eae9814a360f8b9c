package com.ralnobex.MobileTrading

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import unnamed.AlertDialogs
import unnamed.ThemeMode

/** Base of the screens opened over the main one: their state checks and error dialogs. */
abstract class MinorActivity : AppCompatActivity() {
    abstract val logTag: String

    /** False on the log-in's own screens, which run before the new session starts. */
    open val needsSession: Boolean get() = true

    /** The screen is made in the theme the user chose in the settings. */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(if (TSA.preferences.getTheme() == ThemeMode.Dark) R.style.Theme_Ts_dark else R.style.Theme_Ts_light)
        super.onCreate(savedInstanceState)
    }

    /** Back after the inactivity timeout: the screen closes, and the main screen under it leaves for the login (its onLogout). */
    override fun onResume() {
        super.onResume()
        if (needsSession && TSA.isLoggedIn && !TSA.isSessionActive()) finish()
    }

    /** True until the activity finishes or is destroyed. */
    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /** True while a dialog fragment may be shown (alive and state not yet saved). */
    fun canShowDialog(): Boolean = isAlive() && !supportFragmentManager.isStateSaved

    /** An error dialog (not yet shown) with the message and an OK button. */
    fun createErrorDialog(message: String?): DialogFragment =
        AlertDialogs.builder(getString(R.string.error_title), message)
            .setPositiveText(getString(android.R.string.ok))
            .build()

    /** Shows an error dialog with the title and message, when a dialog may be shown. */
    fun showErrorDialog(title: String, message: String?) {
        if (!canShowDialog()) return
        AlertDialogs.builder(title, message)
            .setPositiveText(getString(android.R.string.ok))
            .build()
            .show(supportFragmentManager, logTag)
    }
}
