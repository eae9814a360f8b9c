/*
 * Settings screen with three linked checkboxes: remember the username, keep credentials on the
 * device, or keep them through Smart Lock. onCreate seeds the boxes from TSA.globalPreferences and
 * then attaches listener objects built around this activity. The internal handlers below keep the
 * boxes consistent and write the remembered-username flag, the saved username and the single
 * CredentialStore value back to those preferences. Because the store is one value, at most one of
 * the two store boxes starts checked, and the handlers keep it that way by unchecking the other
 * box.
 */
package com.ralnobex.MobileTrading.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.TextView
import com.ralnobex.MobileTrading.MinorActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import unnamed.CancelDialogListener
import unnamed.AcceptNoticeListener
import unnamed.CredentialStore
import unnamed.DeclineNoticeListener
import unnamed.LogHelper
import unnamed.LoginSecurityCheckedListener
import unnamed.LoginSecuritySettingsViewModel
import unnamed.LoginSecurityOtherCheckedListener
import unnamed.PasswordsSiteClickListener
import unnamed.SmartLockCheckedListener
import unnamed.SmartLockSettingsClickListener
import unnamed.ThemeAttrs
import androidx.lifecycle.ViewModelProvider

class LoginSecuritySettingsActivity : MinorActivity() {

    internal var settingsViewModel: LoginSecuritySettingsViewModel? = null
    private var saveUsernameCheckBox: CheckBox? = null
    internal var saveOnDeviceCheckBox: CheckBox? = null
    private var saveUsingSmartLockCheckBox: CheckBox? = null
    private val TAG = LogHelper.makeTag(LoginSecuritySettingsActivity::class.java)
    override val logTag: String
        get() = TAG
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_management)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(R.string.login_security)

        settingsViewModel = ViewModelProvider(this).get(LoginSecuritySettingsViewModel::class.java!!)

        val manageSmartLockTextView = findViewById<TextView>(R.id.manageSmartLock)

        saveUsernameCheckBox = findViewById<CheckBox>(R.id.save_username_checkbox)
        saveOnDeviceCheckBox = findViewById<CheckBox>(R.id.save_on_device_checkbox)
        saveUsingSmartLockCheckBox = findViewById<CheckBox>(R.id.save_using_smart_lock_checkbox)

        // The initial states are set before any listener is attached, so loading the stored values
        // does not run the change handlers or rewrite preferences.
        saveUsernameCheckBox?.setChecked(TSA.globalPreferences.isRememberUsername())
        saveOnDeviceCheckBox?.setChecked(TSA.globalPreferences.getCredentialStore() === CredentialStore.Local)
        saveUsingSmartLockCheckBox?.setChecked(TSA.globalPreferences.getCredentialStore() === CredentialStore.SmartLock)

        saveUsernameCheckBox?.setOnCheckedChangeListener(LoginSecurityCheckedListener(this))
        saveOnDeviceCheckBox?.setOnCheckedChangeListener(LoginSecurityOtherCheckedListener(this))
        saveUsingSmartLockCheckBox?.setOnCheckedChangeListener(SmartLockCheckedListener(this))

        manageSmartLockTextView?.setOnClickListener(PasswordsSiteClickListener(this))
    }

    /**
     * Returns true for every item; only the home (up) item does anything, and it closes the
     * screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Opens the page with ACTION_VIEW, so whichever app handles the link (usually a browser) shows
     * it outside this app.
     */
    internal fun openPasswordsSite() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://passwords.google.com")
        startActivity(intent)
    }

    private fun showSmartLockDialog() {
        val smartLockDialogBuilder = AlertDialog.Builder(this, ThemeAttrs.getResourceId(this, R.attr.TSAlertDialog))
                    .setTitle(R.string.leave_app_dialog_for_smart_lock_title_text)
                    .setMessage(R.string.leave_app_dialog_for_smart_lock_body_text)
                    .setIcon(ThemeAttrs.getResourceId(this, R.attr.about_icon))
                    .setPositiveButton(R.string.take_me_to_smart_lock_settings, SmartLockSettingsClickListener(this))
                    .setNegativeButton(R.string.cancel, CancelDialogListener)

        smartLockDialogBuilder.create().show()
    }

    /**
     * Checking copies the current session's user name into the saved username. Unchecking clears
     * it and unchecks both store boxes. CheckBox.setChecked notifies a box's listener only when
     * its state actually changes, so an already clear box stays quiet.
     */
    internal fun onSaveUsernameChanged(isChecked: Boolean) {
        TSA.globalPreferences.setRememberUsername(isChecked)

        if (isChecked) {
            TSA.globalPreferences.setSavedUsername(TSA.session.userName)
        } else {
            TSA.globalPreferences.setSavedUsername(null)
            saveUsingSmartLockCheckBox?.setChecked(false)
            saveOnDeviceCheckBox?.setChecked(false)
        }
    }

    /**
     * Checking first unchecks the Smart Lock box, so the two store boxes are never both on. It
     * does not write the credential store here. The notice cannot be cancelled, so it stays open
     * until Accept or Decline is pressed.
     */
    internal fun onSaveOnDeviceChanged(isChecked: Boolean) {
        if (isChecked) {
            saveUsingSmartLockCheckBox?.setChecked(false)
            val saveOnDeviceDialog = AlertDialog.Builder(this, ThemeAttrs.getResourceId(this, R.attr.TSAlertDialog))
                        .setTitle(R.string.notice)
                        .setMessage(R.string.remember_me_notice)
                        .setIcon(ThemeAttrs.getResourceId(this, R.attr.about_icon))
                        .setPositiveButton(R.string.accept, AcceptNoticeListener(this))
                        .setNegativeButton(R.string.decline, DeclineNoticeListener(this))
                        .setCancelable(false)

                saveOnDeviceDialog.create().show()
        }
        else if(saveUsingSmartLockCheckBox != null && !saveUsingSmartLockCheckBox!!.isChecked())
        {
            TSA.globalPreferences.setCredentialStore(CredentialStore.None)
        }
    }

    /**
     * Checking writes SmartLock before it unchecks the device box. By then the Smart Lock box is
     * already checked, so the device handler's reset to None is skipped. It also turns
     * remember-username on.
     */
    internal fun onSaveUsingSmartLockChanged(isChecked: Boolean) {
        if (isChecked) {
            TSA.globalPreferences.setCredentialStore(CredentialStore.SmartLock)
            saveOnDeviceCheckBox?.setChecked(false)
            saveUsernameCheckBox?.setChecked(true)
        }
        else if (saveOnDeviceCheckBox != null && !saveOnDeviceCheckBox!!.isChecked()) {
            TSA.globalPreferences.setCredentialStore(CredentialStore.None)
        }
    }
}
