/*
 * Hosts the push-notification settings fragment in a single-fragment layout with an Up button, and
 * reports network errors as dialogs. Both the system back button and the Up item post a
 * NavigateBackEvent on the default EventBus instead of finishing the activity, so leaving the
 * screen depends on whatever subscribes to that event.
 */
package com.ralnobex.MobileTrading

import de.greenrobot.event.EventBus

import android.os.Bundle
import android.view.MenuItem
import unnamed.Analytics
import unnamed.ConfirmationDialogs
import unnamed.LogHelper
import unnamed.NetworkErrorHandler
import unnamed.PushNotificationSettingsFragment
import unnamed.StreamErrors

class PushNotificationSettingsActivity: MinorActivity(), NetworkErrorHandler {
    companion object {
        @JvmField
        val TAG = LogHelper.makeTag(PushNotificationSettingsActivity::class.java)
    }

    override val logTag: String get() {
        return TAG
    }

    /**
     * Does nothing when canShowDialog is false. Fatal errors are logged to analytics and shown as
     * an error dialog; every other code gets a non-cancelable confirmation dialog with OK as its
     * accept text.
     */
    override fun onResult(errorType: StreamErrors.ErrorCode, message: String?, retryTag: String?) {
        if (canShowDialog()) {
            when (errorType) {
                StreamErrors.ErrorCode.Fatal -> {
                    Analytics.logEvent("Alert Manager Activity Network Error: Fatal")
                    showErrorDialog(getString(R.string.network_error), message)
                }
                else -> {
                    val builder = ConfirmationDialogs.Builder(getString(R.string.settings_failure), message)
                    builder.setAcceptText(getString(R.string.ok))
                    val confirmDialog = builder.build()
                    confirmDialog.isCancelable = false
                    confirmDialog.show(supportFragmentManager, "NetworkError")
                }
            }
        }
    }

    class NavigateBackEvent

    override fun onBackPressed() {
        EventBus.getDefault().post(NavigateBackEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_singlefragment)

        // The fragment is replaced on every onCreate, including recreation after a configuration
        // change.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_framelayout, PushNotificationSettingsFragment.newInstance())
        transaction.commit()

        //Get the support ActionBar
        val ab = supportActionBar

        //Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            ab.setTitle(R.string.push_notification_settings_title)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so no menu selection is ever reported as unhandled.
        super.onOptionsItemSelected(item)

        if (item.itemId == android.R.id.home) {
            EventBus.getDefault().post(NavigateBackEvent())
        }

        return true
    }

}
