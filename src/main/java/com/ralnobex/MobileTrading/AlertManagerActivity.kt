/*
 * Shows the user's alerts in a list split into two tabs, and lets the user edit, enable, disable,
 * renew and delete them. The list is loaded with an AlertFetcher request. LoadListener then splits
 * the result into shownAlerts (for the current value of showActive) and otherAlerts, and
 * AlertAdapter draws shownAlerts. Update, renew and delete requests report back through their own
 * listener classes. Errors from any request go to onResult, which shows a dialog tagged with a
 * retry tag; the RetryEvent handler uses that tag to repeat the right operation. Dialog results
 * arrive as EventBus events handled by the onEvent methods, so the activity must stay registered
 * between onCreate and onDestroy.
 */
package com.ralnobex.MobileTrading

import de.greenrobot.event.EventBus

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.ralnobex.chartlib.swig.DisplayTypeFormatter

import java.util.Collections
import java.util.LinkedList

import org.joda.time.DateTime
import org.joda.time.Days

import unnamed.ActionItem
import unnamed.ActionMenu
import unnamed.AlertActionCreator
import unnamed.AlertComparator
import unnamed.AlertDeleter
import unnamed.AlertEditDialog
import unnamed.AlertFetcher
import unnamed.AlertRefreshListener
import unnamed.AlertRenewer
import unnamed.AlertUpdater
import unnamed.Analytics
import unnamed.BaseRequest
import unnamed.CancellableProgressDialog
import unnamed.ColorResolver
import unnamed.ConfirmationDialogs
import unnamed.DeleteScope
import unnamed.ProgressDialogs
import unnamed.ExpirationStyle
import unnamed.ItemClickListener
import unnamed.LogHelper
import unnamed.MaxAlertsDialog
import unnamed.NetworkErrorHandler
import unnamed.RetryDialog
import unnamed.StreamErrors.ErrorCode
import unnamed.StringUtils
import unnamed.TabSelectedListener
import unnamed.UserAlert

/**
 * Implements NetworkErrorHandler so request listeners can pass failures to onResult along with a
 * retry tag for later RetryEvents.
 */
class AlertManagerActivity : MinorActivity(), NetworkErrorHandler {
    /**
     * Builds the views and wires the listeners. mSwipeRefreshLayout is lateinit, so it must be
     * assigned here before onStart calls fetchAlerts, which uses it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_alert_manager)

        // EventBus 2 calls the public onEvent methods below by parameter type. Registration lasts
        // until onDestroy.
        EventBus.getDefault().register(this)

        // Each tab carries the ACTIVE or DISABLED string as its tag, and TabSelectedListener
        // receives this activity.
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)!!
        val activeTab = tabLayout.newTab()
        activeTab.setText(getString(R.string.active))
        activeTab.setTag(ACTIVE)
        tabLayout.addTab(activeTab)
        val disableTab = tabLayout.newTab()
        disableTab.setText(getString(R.string.disabled))
        disableTab.setTag(DISABLED)
        tabLayout.addTab(disableTab)
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        expirationLabel = findViewById<TextView>(R.id.alert_manager_expiration_header)!!
        reasonLabel = findViewById<TextView>(R.id.alert_manager_reason_header)!!
        mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!
        // Pull-to-refresh goes through AlertRefreshListener, which receives this activity.
        mSwipeRefreshLayout.setOnRefreshListener(AlertRefreshListener(this))

        mList = findViewById<RecyclerView>(R.id.list)!!
        mList.setLayoutManager(LinearLayoutManager(this))
        // The adapter reads shownAlerts directly, so any change to that list must be followed by
        // notifyDataSetChanged.
        mList.setAdapter(adapter)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // In the MenuItem constants, show-as-action 1 is SHOW_AS_ACTION_IF_ROOM and 0 is
        // SHOW_AS_ACTION_NEVER, so the add icon can sit in the action bar and the bulk delete
        // stays in the overflow.
        menu?.add(0, R.id.add_alert, 0, R.string.add_alert)?.setIcon(ColorResolver.getDrawable(this, R.drawable.ic_add))?.setShowAsAction(1)
        menu?.add(0, R.id.delete_disabled_alerts, 0, R.string.delete_disabled_alerts)?.setShowAsAction(0)
        // Enabled only when the disabled list is non-empty. LoadListener calls
        // invalidateOptionsMenu after every load, so this is worked out again with fresh data.
        menu?.findItem(R.id.delete_disabled_alerts)?.setEnabled(hasDeletableAlerts())
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles the Marker event from CancellableProgressDialog. It cancels the outstanding delete
     * requests that share the delete tag, drops the progress dialog, and reloads so the list shows
     * whatever was deleted before the cancel.
     */
    fun onEvent(event: CancellableProgressDialog.Marker) {
        BaseRequest.cancelAll("alert_manager::delete_disalbed_alerts")

        if (progressDialog != null)
            progressDialog!!.dismiss()

        progressDialog = null

        // The reload also resets loading and the refresh spinner through LoadListener.
        fetchAlerts()
    }

    /**
     * The add action is refused while a load is running, because alertCount is only current after
     * a successful fetch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.add_alert -> {
                if (loading) {
                    Toast.makeText(this, getString(R.string.retrieving_alerts), Toast.LENGTH_LONG).show()
                    return true
                }

                // alertCount counts the alerts in both tabs from the last fetch. At 250 or more,
                // MaxAlertsDialog opens instead of the editor, and it is told whether any disabled
                // alerts exist.
                if (alertCount < 250) {
                    val alertEditDialog = AlertEditDialog.newInstance()
                    alertEditDialog.show(supportFragmentManager, "")
                } else {
                    val dialog = MaxAlertsDialog.newInstance(!disabledAlerts().isEmpty())
                    dialog.show(supportFragmentManager, "")
                }

                return true
            }
            R.id.delete_disabled_alerts -> {
                Analytics.logEvent("Delete All Disabled Alerts: Actionbar Button Clicked")
                confirmDeleteDisabled()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Cancels requests under the bulk-delete tag and those registered against this activity, and
     * closes the progress dialog. A delete batch stopped here is not resumed, and onStart reloads
     * the list instead.
     */
    override fun onPause() {
        super.onPause()

        BaseRequest.cancelAll("alert_manager::delete_disalbed_alerts")
        BaseRequest.cancelAll(this)

        if (progressDialog != null)
            progressDialog!!.dismiss()

        progressDialog = null

    }

    /**
     * Runs on every return to the foreground, so the list is reloaded each time the screen becomes
     * visible.
     */
    override fun onStart() {
        super.onStart()
        Analytics.logEvent("Alert Manager Fragment: Page View")
        TSA.instance.loadAccounts()

        supportActionBar?.setCustomView(null)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowTitleEnabled(true)

        supportActionBar?.setTitle(R.string.alert_manager)

        supportActionBar?.setCustomView(null)

        fetchAlerts()
    }

    /**
     * True when the disabled alerts, in whichever list holds them for the current tab, are not
     * empty. This gives the same answer as checking disabledAlerts().
     */
    fun hasDeletableAlerts(): Boolean {
        if (showActive && !otherAlerts.isEmpty())
            return true
        else if (!showActive && !shownAlerts.isEmpty())
            return true
        else
            return false
    }

    /**
     * Sets loading and shows the spinner before sending the request. LoadListener clears both on
     * success or on error.
     */
    fun fetchAlerts() {
        loading = true
        mSwipeRefreshLayout.setRefreshing(true)
        val request = AlertFetcher(this)
        request.setListener(LoadListener())
        request.onMessage(TSA.session.authToken)
    }

    /**
     * Returns the live list, not a copy. On the disabled tab this is shownAlerts itself, so
     * removing items from it changes what the adapter shows.
     */
    fun disabledAlerts(): MutableList<UserAlert> {
        return if (showActive) otherAlerts else shownAlerts
    }

    /**
     * Does nothing when there are no disabled alerts. Otherwise it opens a confirmation whose
     * reply comes back as a DialogClosedEvent with DELETE_ALL_CONFIRMATION_TAG.
     */
    fun confirmDeleteDisabled() {
        if (disabledAlerts().isEmpty())
            return

        val count = disabledAlerts().size
        // The word is chosen by count. With 1 alert the singular string is used, and with 3 the
        // message is formatted with 3 and the plural string.
        val alert = if (count == 1)
            getString(R.string.delete_disabled_alert_dialog_alert)
        else
            getString(R.string.delete_disabled_alert_dialog_alerts)

        val builder = ConfirmationDialogs.Builder(getString(R.string.delete_all_disabled_alerts_warning_title),
                getString(R.string.delete_all_disabled_alerts_warning_message, count, alert))
        builder.setAcceptText(getString(R.string.yes))
        builder.setDeclineText(getString(R.string.no))
        builder.setTag(DELETE_ALL_CONFIRMATION_TAG)

        confirmDialog = builder.build()
        confirmDialog?.show(supportFragmentManager, "")
    }

    /**
     * Starts the bulk-delete confirmation only when the event's count equals
     * MaxAlertsDialog.defaultType.
     */
    fun onEvent(event: MaxAlertsDialog.DeleteAlertsEvent) {
        if (event.count == MaxAlertsDialog.defaultType) {
            Analytics.logEvent("Delete All Disabled Alerts: MaxAlerts Button Clicked")
            confirmDeleteDisabled()
        }
    }

    /**
     * Runs the queue in pendingDeletes, which the caller must fill first. deleteCount tracks
     * requests in flight, failedDeletes collects failures, and DeleteListener drives the rest
     * until finishDeleting.
     */
    fun startDeleting(scope: DeleteScope) {
        if (!isAlive() || pendingDeletes.isEmpty())
            return

        deleteScope = scope
        deleteCount = 0

        // For example, with 12 queued alerts max is 10. Ten requests start, deleteCount becomes 10
        // and 2 stay queued. Each reply then starts one of the remaining two.
        val max = Math.min(pendingDeletes.size, 10)
        val listener = DeleteListener()
        // A dialog left over from an earlier run is reused. In that case its maximum and progress
        // are not reset.
        if (progressDialog == null) {
            if (deleteScope === DeleteScope.All) {
                progressDialog = CancellableProgressDialog.newInstance(getString(R.string.please_wait), getString(R.string.deleting_alerts))
            } else {
                progressDialog = CancellableProgressDialog.newInstance(getString(R.string.please_wait), getString(R.string.deleting_alert))
            }

            progressDialog?.setMaxProgress(pendingDeletes.size)
            progressDialog?.setProgress(0)
            progressDialog?.show(supportFragmentManager, "")
        }
        // Up to 10 requests run at once; each finished request starts the next one.
        var i = 0
        while (i < max) {
            deleteNextAlert(listener)
            ++i
        }
    }

    /**
     * Takes the head of the queue and counts it as in flight before sending. An empty queue is a
     * no-op, which lets DeleteListener call this freely as the batch drains.
     */
    fun deleteNextAlert(listener: DeleteListener) {
        if (pendingDeletes.isEmpty())
            return

        ++deleteCount
        val alert = pendingDeletes.removeAt(0)
        val deleter = AlertDeleter("alert_manager::delete_disalbed_alerts")
        deleter.delete(listener, alert)
        deleter.onMessage(TSA.session.authToken)

        // On the disabled tab during a bulk delete, the alert leaves the visible list as soon as
        // its request is sent, before the server answers.
        if (!showActive) {
            if (deleteScope === DeleteScope.All) shownAlerts.remove(alert)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the alert with its current enabled flag. selectedAlert is kept so that an
     * ALERT_UPDATE_RETRY_TAG retry sends the same alert again.
     */
    fun updateAlert(alert: UserAlert?) {
        val updater = AlertUpdater(this)
        updater.configure(UpdateListener(), alert)
        updater.onMessage(TSA.session.authToken)
        selectedAlert = alert

        updateDialog = ProgressDialogs.create(this, getString(R.string.please_wait), getString(R.string.updating_alert))
        updateDialog?.show()
    }

    /**
     * A null alert is ignored. The job id and alert id identify the alert to AlertRenewer, and
     * selectedAlert is kept for a renew retry.
     */
    fun renewAlert(alert: UserAlert?) {
        if (alert == null)
            return

        val renewer = AlertRenewer(this)
        renewer.setParameters(RenewListener(), alert.getJobId(), alert.alertId)
        renewer.onMessage(TSA.session.authToken)
        selectedAlert = alert
        renewDialog = ProgressDialogs.create(this, getString(R.string.please_wait), getString(R.string.renewing_alert))
        renewDialog?.show()
    }

    override val logTag: String get() = TAG

    /**
     * Matches the closed dialog by its tag text. An empty tag is ignored.
     */
    fun onEvent(event: ConfirmationDialogs.DialogClosedEvent) {
        if (StringUtils.isEmpty(event.text))
            return

        when (event.text) {
            DELETE_ALL_CONFIRMATION_TAG -> {
                confirmDialog?.dismiss()
                confirmDialog = null

                // Acts only when resId is 0.
                if (event.resId == 0) {
                    failedDeletes.clear()
                    // Copies the disabled list into a new LinkedList. Without the copy,
                    // deleteNextAlert's removals from shownAlerts would also change the queue it
                    // is reading.
                    pendingDeletes = LinkedList(disabledAlerts())
                    startDeleting(DeleteScope.All)
                }
            }
            // The summary shown by finishDeleting leads to a reload once it is closed with resId
            // 0.
            DELETE_ALL_SUMMARY_TAG -> {
                if (event.resId == 0) {
                    fetchAlerts()
                }
            }
        }
    }

    /**
     * Forgets the menu so that a later dismiss in the select handler does nothing.
     */
    fun onEvent(event: ActionMenu.ActionMenuDismissEvent) {
        actionMenu = null
    }

    /**
     * Every action works on selectedAlert. Activate and Disable change the flag locally and then
     * send the whole alert through updateAlert.
     */
    fun onEvent(event: ActionMenu.ActionMenuSelectEvent) {
        val action = event.item as AlertAction

        when (action) {
            AlertAction.Edit -> {
                val dialog = AlertEditDialog.newInstanceForEdit(selectedAlert)
                dialog.show(supportFragmentManager, "")
            }
            AlertAction.Activate -> {
                selectedAlert?.setEnabled(true)
                updateAlert(selectedAlert)
            }
            AlertAction.Disable -> {
                selectedAlert?.setEnabled(false)
                updateAlert(selectedAlert)
            }
            AlertAction.Delete -> {
                // A single delete reuses the bulk machinery with a one-item queue and
                // DeleteScope.One, so any failure stops the run and offers a retry.
                failedDeletes.clear()
                pendingDeletes = ArrayList<UserAlert>()
                pendingDeletes.add(selectedAlert!!)
                startDeleting(DeleteScope.One)
            }
            AlertAction.Renew -> renewAlert(selectedAlert)
        }

        // The menu is dismissed after whichever action ran.
        actionMenu?.dismiss()
        actionMenu = null
    }

    /**
     * Both edit events only reload the list.
     */
    fun onEvent(event: AlertEditDialog.AlertEditEvent) {
        fetchAlerts()
    }

    fun onEvent(event: AlertEditDialog.AlertEditFinishedEvent) {
        fetchAlerts()
    }

    /**
     * Ignored once the activity is no longer alive. Only Recoverable errors offer a retry, and
     * retryTag decides what the later RetryEvent repeats.
     */
    override fun onResult(errorType: ErrorCode, errorContext: String?, retryTag: String?) {
        if (!isAlive())
            return

        when (errorType) {
            ErrorCode.Fatal -> {
                Analytics.logEvent("Alert Manager Activity Network Error: Fatal")
                showErrorDialog(getString(R.string.network_error), errorContext)
            }
            ErrorCode.Recoverable -> {
                Analytics.logEvent("Alert Manager Activity Network Error: Recoverable")
                // A RetryEvent carrying retryTag comes back when the user retries.
                val retry = RetryDialog(errorContext, retryTag)
                retry.show(this, supportFragmentManager)
            }
            ErrorCode.BadInput, ErrorCode.InvalidSymbol, ErrorCode.NotFound -> {
                Analytics.logEvent("Alert Manager Activity Network Error: Bad Input")
                createErrorDialog(errorContext).show(supportFragmentManager, "")
            }
            ErrorCode.GenericFailure -> {
                // The context goes on its own line when present. For example, context "timeout"
                // gives the body text followed by a newline and then "timeout".
                val builder = ConfirmationDialogs.Builder(
                        getString(R.string.order_failed),
                        getString(R.string.order_failed_body) + if (!StringUtils.isEmpty(errorContext)) "\n$errorContext" else "")
                builder.setAcceptText(getString(R.string.ok))
                val dialog = builder.build()
                dialog.setCancelable(false)
                dialog.show(supportFragmentManager, "NetworkError")
            }
        }
    }

    /**
     * Repeats the operation that failed. The renew and update retries use selectedAlert, which
     * failure handlers leave set.
     */
    fun onEvent(event: RetryDialog.RetryEvent) {
        when (event.tag) {
            ALERT_GET_RETRY_TAG -> fetchAlerts()
            ALERT_DELETE_RETRY_TAG -> retryDeletes()
            ALERT_RENEW_RETRY_TAG -> renewAlert(selectedAlert)
            ALERT_UPDATE_RETRY_TAG -> updateAlert(selectedAlert)
        }
    }

    /**
     * Moves every failed alert back to the queue and starts just one request with a fresh
     * listener. Each completion starts the next, so the retry runs one request at a time, with
     * deleteScope left from the earlier run.
     */
    fun retryDeletes() {
        pendingDeletes.addAll(failedDeletes)
        failedDeletes.clear()
        deleteNextAlert(DeleteListener())
    }

    // shownAlerts holds the alerts of the selected tab, otherAlerts the rest.
    fun partitionAlerts(alerts: List<UserAlert>) {
        // Appends without clearing, so callers must empty both lists first. For example, with
        // showActive true, an enabled A and a disabled B give shownAlerts [A] and otherAlerts [B].
        for (alert in alerts) {
            if (alert.isEnabled() && showActive || !showActive && !alert.isEnabled())
                shownAlerts.add(alert)
            else
                otherAlerts.add(alert)
        }
    }

    /**
     * Binds rows from shownAlerts. Each row's click is reported through ItemClickListener with the
     * adapter and the row position.
     */
    inner class AlertAdapter : RecyclerView.Adapter<AlertViewHolder>() {
        val activity: AlertManagerActivity get() = this@AlertManagerActivity

        override fun getItemCount(): Int = shownAlerts.size

        override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
            holder.itemView.setOnClickListener(ItemClickListener(this, position))
            val alert = shownAlerts.get(position)
            holder.symbolText?.setText(alert.getSymbol())
            holder.detailText?.setText(alert.describe(this@AlertManagerActivity))
            holder.operatorText?.setText(alert.getOperator().toString())

            holder.thresholdText?.setText(alert.getThreshold())
            // mToday is fixed when the activity is created, so day counts are measured from that
            // moment and not from each bind. Days.daysBetween counts whole days only.
            val days = Days.daysBetween(mToday, alert.expirationDateTime)
            val dayCount = days.getDays()

            // This is the same as dayCount >= 0. For example, 5 gives "expires in 5 days" and -3
            // gives "expired 3 days ago" using Math.abs.
            if (Integer.signum(dayCount) >= 0) {
                holder.expirationText?.setText(String.format("%s %d %s", getString(R.string.expires_in), dayCount, getString(R.string.days).lowercase()))
            } else {
                holder.expirationText?.setText(String.format("%s %d %s", getString(R.string.expired).lowercase(), Math.abs(dayCount), getString(R.string.days_ago).lowercase()))
            }

            // The active tab shows expiry and the disabled tab shows the reason.
            if (showActive) {
                holder.expirationText?.setVisibility(View.VISIBLE)
                holder.reasonText?.setVisibility(View.GONE)
            } else {
                holder.expirationText?.setVisibility(View.GONE)
                holder.reasonText?.setVisibility(View.VISIBLE)
                // Shows an empty string when the status or its message resource id is null.
                holder.reasonText?.setText(alert.getStatus()?.messageResId?.let { getString(it) } ?: "")
            }
        }

        /**
         * Looks up each text view once per holder, so binding does not need findViewById. Missing
         * ids leave the field null, and every use is null-safe.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
            val view = layoutInflater.inflate(R.layout.item_alert_manager, parent, false)

            val alertViewHolder = AlertViewHolder(view)
            alertViewHolder.symbolText = alertViewHolder.itemView.findViewById(R.id.alert_symbol_textview) as TextView?
            alertViewHolder.operatorText = alertViewHolder.itemView.findViewById(R.id.alert_operator_textview) as TextView?
            alertViewHolder.thresholdText = alertViewHolder.itemView.findViewById(R.id.alert_threshold_textview) as TextView?
            alertViewHolder.expirationText = alertViewHolder.itemView.findViewById(R.id.alert_expiration_textview) as TextView?
            alertViewHolder.detailText = alertViewHolder.itemView.findViewById(R.id.alert_type_textview) as TextView?
            alertViewHolder.reasonText = alertViewHolder.itemView.findViewById(R.id.alert_disabled_reason_textview) as TextView?

            return alertViewHolder
        }
    }

    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var symbolText: TextView? = null
        var detailText: TextView? = null
        var thresholdText: TextView? = null
        var operatorText: TextView? = null
        var expirationText: TextView? = null
        var reasonText: TextView? = null
    }

    /**
     * Each constant supplies a theme attribute for its icon and a string for its label. Parceling
     * writes only the ordinal, so the constants' order must stay stable for AlertActionCreator.
     */
    enum class AlertAction : ActionItem {
        Edit() {
            override fun getIconResId(): Int = R.attr.alert_icon_edit

            override fun getLabelResId(): Int = R.string.edit_alert
        },
        Activate() {
            override fun getIconResId(): Int = R.attr.alert_icon_activate

            override fun getLabelResId(): Int = R.string.activate
        },
        Disable() {
            override fun getIconResId(): Int = R.attr.alert_icon_disable

            override fun getLabelResId(): Int = R.string.disable
        },
        Delete() {
            override fun getIconResId(): Int = R.attr.alert_icon_delete

            override fun getLabelResId(): Int = R.string.delete
        },
        Renew() {
            override fun getIconResId(): Int = R.attr.alert_icon_renew

            override fun getLabelResId(): Int = R.string.renew
        };

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ordinal)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlertAction> = AlertActionCreator()

            /**
             * Always returns four actions: Edit, then Disable for an active alert or Activate for
             * a disabled one, then Delete and Renew.
             */
            fun getActions(isActive: Boolean): Array<AlertAction> {
                val list = LinkedList<AlertAction>()
                list.add(Edit)
                if (isActive) {
                    list.add(Disable)
                } else {
                    list.add(Activate)
                }
                list.add(Delete)
                list.add(Renew)
                return list.toTypedArray()
            }
        }
    }

    /**
     * Each reply lowers deleteCount by one. The batch ends only when nothing is queued and nothing
     * is in flight.
     */
    inner class DeleteListener : AlertDeleter.DeleteListener {
        override fun onDeleted(userAlert: UserAlert) {
            Analytics.logEvent("Alert Manager: Alert Deleted")
            --deleteCount
            advanceDelete(userAlert)
        }

        /**
         * Failed alerts are kept for retry or for the summary.
         */
        override fun onDeleteFailed(userAlert: UserAlert, type: ErrorCode, message: String?) {
            Analytics.logEvent("Alert Manager: Alert Deleted Failure")
            --deleteCount
            failedDeletes.add(userAlert)

            // A single delete or a Fatal error stops the batch. The queue is dropped and the list
            // reloaded, but requests already in flight still report here.
            if (deleteScope === DeleteScope.One || type === ErrorCode.Fatal) {
                pendingDeletes.clear()
                progressDialog?.dismiss()
                progressDialog = null
                fetchAlerts()
                onResult(type, message, ALERT_DELETE_RETRY_TAG)
            } else {
                advanceDelete(userAlert)
            }
        }

        /**
         * Advances the progress bar, then either finishes or starts the next queued alert.
         * deleteNextAlert returns at once when the queue is empty, and those replies only drain
         * deleteCount.
         */
        fun advanceDelete(alert: UserAlert) {
            progressDialog?.incrementProgress(1)
            if (pendingDeletes.isEmpty() && deleteCount == 0)
                finishDeleting()
            else
                deleteNextAlert(this)

        }

        /**
         * Reloads right away when everything succeeded. Otherwise it shows a summary whose closing
         * triggers a reload.
         */
        fun finishDeleting() {
            // This is the queue size given to the dialog when the batch started. For example, with
            // 5 queued and 5 failed, the "none deleted" text is used, and with 5 queued and 2
            // failed, the "some deleted" text is formatted with 2.
            val max = progressDialog?.maxProgress
            progressDialog?.dismiss()
            progressDialog = null
            selectedAlert = null
            if (failedDeletes.isEmpty()) {
                fetchAlerts()
            } else {
                val msg: String
                if (max == failedDeletes.size) {
                    msg = getString(R.string.delete_all_disabled_alerts_summary_none_deleted)
                } else {
                    msg = getString(R.string.delete_all_disabled_alerts_summary_some_deleted, failedDeletes.size)
                }

                val builder = ConfirmationDialogs.Builder(getString(R.string.delete_all_disabled_alerts_summary), msg)
                builder.setAcceptText(getString(R.string.ok))
                builder.setTag(DELETE_ALL_SUMMARY_TAG)
                builder.build().show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Replaces both lists with the new result, sorts the visible one, then redraws and refreshes
     * the menu.
     */
    inner class LoadListener : AlertFetcher.FetchListener {
        val activity: AlertManagerActivity get() = this@AlertManagerActivity
        override fun onSuccess(alerts: List<UserAlert>) {
            loading = false
            // Counts every alert before the split. This is the number the add action checks.
            alertCount = alerts.size
            otherAlerts.clear()
            shownAlerts.clear()
            partitionAlerts(alerts)
            // Only shownAlerts is sorted. otherAlerts keeps the fetched order.
            Collections.sort(shownAlerts, AlertComparator(this))
            adapter.notifyDataSetChanged()
            mSwipeRefreshLayout.setRefreshing(false)
            invalidateOptionsMenu()
        }

        /**
         * Stops the spinner before reporting, and a retry calls fetchAlerts again.
         */
        override fun onError(type: ErrorCode, message: String?) {
            loading = false
            mSwipeRefreshLayout.setRefreshing(false)
            onResult(type, message, ALERT_GET_RETRY_TAG)
        }
    }

    /**
     * On success, the dialog and selection are cleared and the list is reloaded. On failure,
     * selectedAlert stays set for the renew retry.
     */
    inner class RenewListener : AlertRenewer.RenewListener {
        override fun onSuccess(expirationStyle: ExpirationStyle) {
            renewDialog?.dismiss()
            renewDialog = null
            selectedAlert = null
            fetchAlerts()
            Analytics.logEvent("Alert Manager: Alert Renewed")
        }

        override fun onFailure(type: ErrorCode, message: String?) {
            renewDialog?.dismiss()
            onResult(type, message, ALERT_RENEW_RETRY_TAG)
            Analytics.logEvent("Alert Manager: Alert Renewed Failure")
        }
    }

    /**
     * The updated alert passed to onSuccess is not used. The list is reloaded from the server
     * instead.
     */
    inner class UpdateListener : AlertUpdater.AlertJobsCallback {
        override fun onSuccess(updatedAlert: UserAlert) {
            updateDialog?.dismiss()
            updateDialog = null
            // Removes the old entry right away, so an alert that changed its enabled state does
            // not stay in the current tab while the reload runs.
            shownAlerts.remove(selectedAlert)
            adapter.notifyDataSetChanged()
            fetchAlerts()
            selectedAlert = null
            Analytics.logEvent("Alert Manager: Alert Replaced")
        }

        override fun onFailure(type: ErrorCode, message: String?) {
            updateDialog?.dismiss()
            updateDialog = null
            onResult(type, message, ALERT_UPDATE_RETRY_TAG)
            Analytics.logEvent("Alert Manager: Alert Replaced Failure")
        }
    }

    private lateinit var mList: RecyclerView
    lateinit var expirationLabel: TextView
    lateinit var reasonLabel: TextView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private var confirmDialog: ConfirmationDialogs? = null
    private var updateDialog: AlertDialog? = null
    private var renewDialog: AlertDialog? = null
    var actionMenu: ActionMenu? = null
    var selectedAlert: UserAlert? = null
    /**
     * Set only by LoadListener.onSuccess and compared against 250 when adding.
     */
    private var alertCount: Int = 0
    private var loading: Boolean = false
    /**
     * The number of delete requests sent but not yet answered.
     */
    private var deleteCount: Int = 0
    private var progressDialog: CancellableProgressDialog? = null
    private val TAG = LogHelper.makeTag(AlertManagerActivity::class.java)
    /**
     * Picks which list holds the current tab's alerts. The split is only redone on the next fetch.
     */
    var showActive: Boolean = true
    private val adapter = AlertAdapter()
    /**
     * The adapter's data, meaning the alerts of the selected tab. It is public and also changed by
     * deletes and updates.
     */
    val shownAlerts: MutableList<UserAlert> = LinkedList()
    private val otherAlerts: MutableList<UserAlert> = LinkedList()
    private val mToday: DateTime = DateTime()
    /**
     * The queue of alerts still to delete. It is replaced wholesale by each new batch.
     */
    private var pendingDeletes: MutableList<UserAlert> = LinkedList()
    private val failedDeletes: MutableList<UserAlert> = ArrayList()
    /**
     * Decides the dialog text, whether rows leave the list early, and whether one failure stops
     * the batch.
     */
    private var deleteScope: DeleteScope = DeleteScope.One

    /**
     * The tab tags ACTIVE and DISABLED are public. The dialog and retry tags are private and are
     * only matched inside the onEvent handlers.
     */
    companion object {
        private val TAG = LogHelper.makeTag(AlertManagerActivity::class.java)
        const val ACTIVE = "active"
        const val DISABLED = "disabled"
        val displayFormatter = DisplayTypeFormatter(0)

        private const val DELETE_ALL_CONFIRMATION_TAG = "DELETE_ALL_CONFIRMATION_TAG"
        private const val DELETE_ALL_SUMMARY_TAG = "DELETE_ALL_SUMMARY_TAG"
        private const val ALERT_GET_RETRY_TAG = "alert_get_retry_tag"
        private const val ALERT_RENEW_RETRY_TAG = "alert_renew_retry_tag"
        private const val ALERT_DELETE_RETRY_TAG = "alert_delete_retry_tag"
        private const val ALERT_UPDATE_RETRY_TAG = "alert_update_retry_tag"

        /**
         * Opens this screen from any context.
         */
        fun start(context: Context) {
            val intent = Intent(context, AlertManagerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
