/*
 * Order-entry settings screen with a trade-confirmation checkbox, links to equity, option and
 * future default screens, and, when FeatureFlags.B() is on, a list of buying-power warning toggles
 * for margin accounts. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy. The AccountList, ErrorResult and DialogClosedEvent results arrive through the onEvent
 * overloads. onStart asks TSA.instance to load accounts, and the resulting event builds one row
 * per account. A toggle's change goes out through saveSettings. While that request is pending,
 * saveRequest is non-null, which blocks back and up navigation. The callback then clears
 * saveRequest and patches the session's account list.
 */
package com.ralnobex.MobileTrading.activity

import de.greenrobot.event.EventBus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.ralnobex.MobileTrading.MinorActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.components.TSTextView
import java.util.TreeMap
import unnamed.Account
import unnamed.AccountSettings
import unnamed.AccountSettingsUpdate
import unnamed.Analytics
import unnamed.BuyingPowerToggleListener
import unnamed.ConfirmationDialogs
import unnamed.FeatureFlags
import unnamed.FutureDefaultsClickListener
import unnamed.LogHelper
import unnamed.NetworkErrorHandler
import unnamed.OrderConfirmationClickListener
import unnamed.OrderDefaultsClickListener
import unnamed.SettingsSaveRequest
import unnamed.StockOptionDefaultsClickListener
import unnamed.StreamErrors
import unnamed.UserAccount

class OrderEntryDefaultsActivity : MinorActivity(), NetworkErrorHandler {

    override val logTag: String
        get() = TAG

    private var regtSettingsListLayout: View? = null
    private var regtSettingsList: LinearLayout? = null
    var showTradeConfirmationsCheckBox: CheckBox? = null

    private var progressView: View? = null
    /**
     * Non-null exactly while a save is in flight: set in saveSettings, cleared by cancelSave,
     * onSuccess and onError, and read by isSaving.
     */
    private var saveRequest: SettingsSaveRequest? = null

    /**
     * greenrobot EventBus calls public methods named onEvent whose parameter type matches the
     * posted event. The account list is only drawn when the B flag is on.
     */
    fun onEvent(event: TSA.AccountList) {
        if (FeatureFlags.B()) {
            displayAccounts(event.accounts)
        }
    }

    /**
     * A failed account load renders the empty case: displayAccounts(null) hides the whole
     * warning-settings section.
     */
    fun onEvent(event: TSA.ErrorResult) {
        if (FeatureFlags.B()) {
            displayAccounts(null)
        }
    }

    /**
     * Back is swallowed while a save is pending, so the screen stays until the request reports
     * back.
     */
    override fun onBackPressed() {
        finishIfNotSaving()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_order_defaults_settings)

        val actionBar = supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setTitle(R.string.order_entry_settings)

        regtSettingsListLayout = findViewById<View>(R.id.regt_settings_list_layout)
        regtSettingsList = findViewById<LinearLayout>(R.id.regt_settings_list)
        showTradeConfirmationsCheckBox = findViewById<CheckBox>(R.id.show_trade_confirmations_checkbox)

        showTradeConfirmationsCheckBox?.setChecked(TSA.preferences.shouldShowOrderConfirmation())

        progressView = findViewById(R.id.progress)

        // At creation the section is shown only if the session already holds a margin account. The
        // rows themselves come later from displayAccounts.
        if (FeatureFlags.B()) {
            if (mapVisibleAccounts(TSA.session.accounts).size > 0) {
                regtSettingsListLayout!!.setVisibility(View.VISIBLE)
            }
        }

        if (FeatureFlags.p()) {
            findViewById<View>(R.id.show_order_confirmation_layout)?.setVisibility(View.GONE)
        }

        findViewById<View>(R.id.order_defaults_equities)?.setOnClickListener(OrderDefaultsClickListener(this))

        // With the p flag on, the options and futures entries are hidden and never get click
        // listeners.
        if (FeatureFlags.p()) {
            findViewById<View>(R.id.order_defaults_options)?.setVisibility(View.GONE)
            findViewById<View>(R.id.order_defaults_futures)?.setVisibility(View.GONE)
            findViewById<View>(R.id.order_defaults_separator_1)?.setVisibility(View.GONE)
            findViewById<View>(R.id.order_defaults_separator_2)?.setVisibility(View.GONE)
        } else {
            findViewById<View>(R.id.order_defaults_options)?.setOnClickListener(StockOptionDefaultsClickListener(this))
            findViewById<View>(R.id.order_defaults_futures)?.setOnClickListener(FutureDefaultsClickListener(this))
        }

        // A click listener, not a checked-change listener. The preference is only turned off in
        // the DialogClosedEvent handler for showOrderConfirmTag.
        showTradeConfirmationsCheckBox!!.setOnClickListener(OrderConfirmationClickListener(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A Fatal code gets a plain error dialog. Any other code gets a non-cancelable confirmation
     * dialog tagged networkErrorTag, whose closing comes back as a DialogClosedEvent.
     */
    override fun onResult(errorType: StreamErrors.ErrorCode, message: String, retryTag: String) {
        if (!canShowDialog()) {
            return
        }

        when (errorType) {
            StreamErrors.ErrorCode.Fatal -> {
                Analytics.logEvent("Buying Power Warnings Activity Network Error: Fatal")
                showErrorDialog(getString(R.string.network_error), message)
            }

            else -> {
                val settingsFailure = getString(R.string.settings_failure)
                val ok = getString(R.string.ok)

                val dialogBuilder = ConfirmationDialogs.Builder(settingsFailure, message)
                dialogBuilder.setAcceptText(ok)
                dialogBuilder.setTag(networkErrorTag)
                val dialog = dialogBuilder.build()
                dialog.setCancelable(false)

                dialog.show(supportFragmentManager, "NetworkError")
            }
        }
    }

    /**
     * Closing the network-error dialog finishes the screen only when no save is pending. onError
     * clears saveRequest before it calls onResult, so a failed save's dialog also ends the screen.
     * For the confirmation tag, resId 0 turns the box and the preference off. 1 re-checks the box
     * and leaves the preference untouched. Other values are ignored.
     */
    fun onEvent(event: ConfirmationDialogs.DialogClosedEvent) {
        if (event.text == networkErrorTag && (saveRequest == null)) {
            cancelSave()
            finish()
        } else {
            if (event.text == showOrderConfirmTag) {
                val state = event.resId
                when (state) {
                    0 -> {
                        showTradeConfirmationsCheckBox!!.setChecked(false)
                        TSA.preferences.setShowOrderConfirmation(false)
                    }
                    1 -> { // Show Trade Confirmations -- no preference update
                        showTradeConfirmationsCheckBox!!.setChecked(true)
                    }
                }
            }
        }
    }

    fun finishIfNotSaving() {
        if (!isSaving()) {
            cancelSave()
            finish()
        }
    }

    /**
     * Returns true for every item; up goes through the same save guard as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            finishIfNotSaving()
        }
        return true
    }

    /**
     * A pending save is cancelled when the screen pauses, but only while a session is active.
     */
    override fun onPause() {
        super.onPause()
        if (TSA.isSessionActive()) {
            cancelSave()
        }
    }

    /**
     * This runs on every return to the screen, so with the B flag the accounts are reloaded and
     * the progress view shows "loading" until an AccountList or ErrorResult event arrives.
     */
    override fun onStart() {
        super.onStart()
        if (!TSA.isSessionActive()) {
            return
        }

        if (FeatureFlags.B()) {
            showSavingProgress()
        } else {
            progressView!!.setVisibility(View.GONE)
        }
    }

    /**
     * With no request pending, the cancel call is skipped and the field just stays null.
     */
    fun cancelSave() {
        saveRequest?.cancel()
        saveRequest = null
    }

    /**
     * Loading and saving share one progress view; only its text differs.
     */
    fun showSavingProgress() {
        progressView!!.setVisibility(View.VISIBLE)
        val settingsSaving = progressView!!.findViewById<View>(R.id.progress_bar_text) as TSTextView
        settingsSaving.setText(R.string.loading)
        TSA.instance.loadAccounts()
    }

    fun isSaving(): Boolean {
        return saveRequest != null
    }

    /**
     * The progress view is always hidden first. Old rows are removed before new ones are added, so
     * repeated AccountList events don't duplicate rows.
     */
    private fun displayAccounts(accounts: List<Account>?) {
        showSettingsList()

        val visibleAccounts = mapVisibleAccounts(accounts)
        regtSettingsList?.removeAllViews()
        if (visibleAccounts.size > 0) {
            regtSettingsListLayout!!.setVisibility(View.VISIBLE)
            val layoutInflater = LayoutInflater.from(this)

            for (key in visibleAccounts.keys) {
                val account = visibleAccounts[key]
                if (account != null) {
                    regtSettingsList?.addView(createAccountRow(account, layoutInflater))
                }
            }
        } else {
            regtSettingsListLayout!!.setVisibility(View.GONE)
        }
    }

    private fun showSettingsList() {
        progressView!!.setVisibility(View.GONE)
        regtSettingsList!!.setVisibility(View.VISIBLE)
    }

    /**
     * Keeps only margin accounts, keyed by name in a TreeMap, so rows come out sorted by name. For
     * example, margin "Zed", cash "Beta" and margin "Alpha" give rows Alpha, Zed. Two margin
     * accounts with the same name leave only the later one. A null list gives an empty map.
     */
    internal fun mapVisibleAccounts(accounts: List<Account>?): TreeMap<String, Account> {
        val visibleAccounts = TreeMap<String, Account>()
        if (accounts == null) {
            return visibleAccounts
        }
        for (account in accounts) {
            if (account.isMargin()) {
                visibleAccounts[account.getName()] = account
            }
        }
        return visibleAccounts
    }

    /**
     * Creates one row of the list.
     * @param account The account to take data from to populate this row.
     * @param layoutInflater a layout inflater for inflating the row
     * @return a view object of one row (item) in the list.
     */
    private fun createAccountRow(account: Account, layoutInflater: LayoutInflater): View {
        // Inflated without a parent; displayAccounts attaches the row afterwards.
        val accountRowView = layoutInflater!!.inflate(R.layout.regt_setting, null, false) as LinearLayout

        val accountName = accountRowView.findViewById<View>(R.id.reg_t_setting_text) as TSTextView
        val settingToggle = accountRowView.findViewById<View>(R.id.reg_t_setting_checkbox) as CheckBox

        accountName.setText(account.getName())
        // An account without settings shows its warning toggle as off.
        if (account.getSettings() != null) {
            settingToggle.setChecked(account.getSettings()!!.getRequiresBuyingPowerWarning())
        } else {
            settingToggle.setChecked(false)
        }
        // Each row's toggle gets its own listener, which holds that row's checkbox and account.
        settingToggle.setOnClickListener(BuyingPowerToggleListener(this, settingToggle, account))

        return accountRowView
    }

    /**
     * Shows the saving text, then configures the request with its callback, account key and update
     * before onMessage passes it the session auth token.
     */
    fun saveSettings(accountKey: String, update: AccountSettingsUpdate) {
        progressView!!.setVisibility(View.VISIBLE)
        val settingsSaving = progressView!!.findViewById<View>(R.id.progress_bar_text) as TSTextView
        settingsSaving.setText(R.string.settings_saving)
        saveRequest = SettingsSaveRequest(this)
        saveRequest!!.configure(SettingsSaveCallback(), accountKey, update)
        saveRequest!!.onMessage(TSA.session.authToken)
    }

    /**
     * An inner class, so the callbacks can clear the activity's saveRequest and reach its views.
     */
    private inner class SettingsSaveCallback : SettingsSaveRequest.SaveCallback {
        override fun onSuccess(accountKey: String, update: AccountSettingsUpdate) {
            // Cleared first, so isSaving is false again and back and up work once more.
            saveRequest = null

            // update the local copy of the saved account's settings
            val accounts = ArrayList(TSA.session.accounts)
            // Works on a copy of the session list. Every account whose key matches is rebuilt with
            // settings that differ only in the buying-power flag, and the copy is stored back at
            // the end.
            val size = accounts.size
            for (i in 0 until size) {
                if (accountKey == accounts[i].getKey()) {
                    val currentSettings = accounts[i].getSettings() as AccountSettings?
                    val settingsBuilder = AccountSettings.Builder(currentSettings)
                    settingsBuilder.setRequiresBuyingPowerWarning(update.getRequiresBuyingPowerWarning())
                    val newSettings = settingsBuilder.build()
                    // the session may hold the accounts as the login listed them: copied as a UserAccount
                    val accountBuilder = (accounts[i] as? UserAccount)?.let { UserAccount.UserAccountBuilder(it) }
                            ?: UserAccount.UserAccountBuilder().setKey(accounts[i].getKey()).setName(accounts[i].getName())
                                    .setDisplayName(accounts[i].getDisplayName()).setType(accounts[i].getAccountType()?.toString())
                                    .setEnabled(accounts[i].isAccountEnabled())
                    // Whichever builder was chosen, the new settings replace the ones it carried.
                    accountBuilder.setSettings(newSettings)
                    val newAccount = accountBuilder.build()
                    accounts[i] = newAccount
                }
            }
            TSA.session.setAccounts(accounts)

            // Only hides the progress view; the rows are not rebuilt.
            showSettingsList()
        }

        /**
         * Reports a fixed save-failed message rather than the server's text, with an empty retry
         * tag, through the same dialog path as other network errors.
         */
        override fun onError(type: StreamErrors.ErrorCode, message: String) {
            Analytics.logEvent("Buying Power Warnings Retrieve Error")

            saveRequest = null
            progressView!!.setVisibility(View.GONE)
            onResult(type, getString(R.string.regt_settings_save_failed), "")
        }
    }


    /**
     * The tags identify this screen's dialogs when their DialogClosedEvent comes back.
     * orderConfirmTag exposes the confirmation tag read-only to other classes.
     */
    companion object {

        private val TAG = LogHelper.makeTag(OrderEntryDefaultsActivity::class.java)
        private var networkErrorTag = "order_entry_defaults_network_error"
        val orderConfirmTag: String
            get() = showOrderConfirmTag

        private var showOrderConfirmTag = "show_order_confirm_tag"
    }
}
