/*
 * Screen that loads two sets of notification settings, the alert topic and the concierge alert
 * groups, and shows them as one sectioned list of checkable rows. onResume starts both loads
 * together behind a fading progress overlay. Each success listener stores its data under the
 * adapter lock and clears its own request field, and whichever load finishes second calls
 * refreshRows, which hides the overlay and rebuilds the rows. Save methods send a changed topic or
 * group list; their listeners store the returned data and refresh. The four request fields double
 * as in-flight flags: onPause cancels and clears them all, and navigating back is blocked only
 * while a save is pending.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.ralnobex.MobileTrading.PushNotificationSettingsActivity
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.components.TSTextView

/**
 * A fragment that displays a list of options for controlling notification settings.
 */
class PushNotificationSettingsFragment : BaseTradeFragment() {


    /**
     * Null until the alert load or an alert save succeeds; written only inside
     * synchronized(adapter).
     */
    var alertTopic: AlertTopic? = null
    /**
     * Null until the concierge load or save succeeds; together with alertTopic it decides whether
     * a closed dialog also closes the screen.
     */
    var alertGroups: ArrayList<AlertGroup>? = null
    /**
     * Set in onCreateView, so progress calls made before then do nothing inside showProgress.
     */
    var progressView: View? = null
    /**
     * Each request field is non-null only while its request is in flight; callbacks and
     * cancelRequests set it back to null.
     */
    private var saveAlertsRequest: SaveAlertsRequest? = null
    private var loadAlertsRequest: LoadAlertsRequest? = null
    private var saveConciergeRequest: SaveConciergeRequest? = null
    private var loadConciergeRequest: LoadConciergeRequest? = null
    /**
     * Besides feeding the ListView, this instance is the lock object for every write to alertTopic
     * and alertGroups.
     */
    private val adapter: PushNotificationSettingsFragment.NotificationAdapter

    init {
        adapter = NotificationAdapter()
    }

    /**
     * Runs after a confirmation dialog closes; if either data set never arrived, for example after
     * a load error was reported, the screen has nothing to show, so it cancels the remaining
     * requests and finishes the activity.
     */
    fun onEvent(event: ConfirmationDialogs.DialogClosedEvent) {
            if(alertTopic == null || alertGroups == null) {
                cancelRequests()
                activity?.finish()
            }
        }

    /**
     * Both loads restart on every resume, so returning to the screen always refetches settings
     * instead of reusing earlier data.
     */
    override fun onResume() {
        super.onResume()
        loadAlertSettings()
        loadConcierge()
    }

    /**
     * Cancelling here means no request is left marked as in flight while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        cancelRequests()
    }

    /**
     * Only saves count: pending loads don't stop back navigation, but an unfinished save does.
     */
    private fun hasPendingRequests(): Boolean {
        return saveAlertsRequest != null || saveConciergeRequest != null
    }

    /**
     * Hides the overlay first, then rebuilds every row from the currently stored topic and groups.
     */
    private fun refreshRows() {
        showProgress(progressView, false)
        adapter.reloadRows()
    }

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Each field is cleared even when it was already null, so afterwards hasPendingRequests always
     * returns false.
     */
    private fun cancelRequests() {
        if (saveAlertsRequest != null) {
            saveAlertsRequest!!.cancel()
        }
        saveAlertsRequest = null
        if (loadAlertsRequest != null) {
            loadAlertsRequest!!.cancel()
        }
        loadAlertsRequest = null
        if (saveConciergeRequest != null) {
            saveConciergeRequest!!.cancel()
        }
        saveConciergeRequest = null
        if (loadConciergeRequest != null) {
            loadConciergeRequest!!.cancel()
        }
        loadConciergeRequest = null
    }

    fun hasOwnProgressView(): Boolean {
        return true
    }

    //region Load Methods

    private fun loadAlertSettings() {
        // The fade-in is skipped when the overlay is already showing, so the second of the two
        // loads started back to back in onResume doesn't restart the animation.
        if (progressView == null || progressView!!.visibility != View.VISIBLE) {
            showProgress(progressView, true)
            (progressView?.findViewById<View>(R.id.progress_bar_text) as TSTextView).setText(R.string.loading)
        }
        // The field is assigned before the request is sent so it reads as in flight until a
        // listener clears it.
        loadAlertsRequest = LoadAlertsRequest(this)
        loadAlertsRequest?.setListener(AlertSettingsListener())
        // The session's auth token authenticates the request.
        loadAlertsRequest?.onMessage(TSA.session.authToken)
    }

    private fun loadConcierge() {
        if (progressView == null || progressView!!.visibility != View.VISIBLE) {
            showProgress(progressView, true)
            (progressView?.findViewById<View>(R.id.progress_bar_text) as TSTextView).setText(R.string.loading)
        }
        loadConciergeRequest = LoadConciergeRequest(this)
        loadConciergeRequest?.setCallback(ConciergeSettingsListener())
        loadConciergeRequest?.onMessage(TSA.session.authToken)
    }

    //endregion

    //region Save Methods

    fun saveAlertSettings(alertTopic: AlertTopic) {
        // Saving always restarts the fade-in and switches the overlay label to the saving text.
        showProgress(progressView, true)
        (progressView?.findViewById<View>(R.id.progress_bar_text) as TSTextView).setText(R.string.settings_saving)
        saveAlertsRequest = SaveAlertsRequest(this)
        // The topic to save is handed over together with the listener that will receive the stored
        // result.
        saveAlertsRequest?.setCallback(AlertSaveListener(), alertTopic)
        saveAlertsRequest?.onMessage(TSA.session.authToken)
    }

    fun saveConcierge(groups: ArrayList<AlertGroup>) {
        showProgress(progressView, true)
        (progressView?.findViewById<View>(R.id.progress_bar_text) as TSTextView).setText(R.string.settings_saving)
        saveConciergeRequest = SaveConciergeRequest(this)
        // The new group list is handed over together with the listener that will receive the
        // stored result.
        saveConciergeRequest?.setListener(ConciergeSaveListener(), groups)
        saveConciergeRequest?.onMessage(TSA.session.authToken)
    }

    //endregion

    fun onEvent(event: PushNotificationSettingsActivity.NavigateBackEvent) {
        // While a save is in flight the back event is ignored, so the save result still reaches
        // its listener; otherwise any loads are cancelled and the activity finishes.
        if (!hasPendingRequests()) {
            cancelRequests()
            activity?.finish()
        }
    }

    /**
     * The list is bound to the adapter straight away but stays empty until refreshRows fills it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_push_notification_settings, container, false)
        val rowsList = v.findViewById<View>(R.id.push_notifications_list_layout) as ListView
        rowsList.adapter = adapter
        progressView = v.findViewById(R.id.progress)
        return v
    }

    /**
     * Fades the target in or out over 250 ms; a null target makes the call a no-op.
     */
    fun showProgress(target: View?, show: Boolean) {
        if (target == null) {
            return
        }

        val shortAnimTime = 250
        if (show) {
            target.visibility = View.VISIBLE
            target.alpha = 0f
            target.animate().alpha(1f).setDuration(shortAnimTime.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    target.clearAnimation()
                }
            })
        } else {
            // Hiding always starts from full opacity and sets the view to GONE only when the fade
            // ends, so each hide runs the whole 250 ms fade before the view leaves the layout.
            target.visibility = View.VISIBLE
            target.alpha = 1f
            target.animate().alpha(0f).setDuration(shortAnimTime.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    target.visibility = View.GONE
                }
            })
        }
    }


    /**
     * Names the section a row belongs to; headers and ordinary rows both carry it.
     */
    enum class RowType {
        CustomAlerts,
        SmartNotifications,
        MarketEvents
    }

    /**
     * Rows with isHeader set are drawn as section titles (view type 0); isChecked is the only
     * mutable field and sets the checkbox state.
     */
    data class NotificationRow(
            val title: String,
            val rowType: RowType,
            var isChecked: Boolean = false,
            val isHeader: Boolean = false
    )

    private class RowClickListener(adapter: PushNotificationSettingsFragment.NotificationAdapter, private val holder: ViewHolder, val title: String) : View.OnClickListener {

        override fun onClick(v: View) {

        }
    }

    /**
     * Handles the concierge load; its success refreshes the rows only once the alert load has
     * finished too.
     */
    private inner class ConciergeSettingsListener : LoadConciergeRequest.Callback {

        /**
         * The groups are stored under the adapter lock before the request field is cleared and the
         * finish check is made.
         */
        override fun onSuccess(groupSubscriptions: ArrayList<AlertGroup>) {
            synchronized(adapter) {
                alertGroups = groupSubscriptions
            }
            loadConciergeRequest = null
            if (loadAlertsRequest == null) {
                refreshRows()
            }
        }

        /**
         * On failure the overlay is hidden and the error reported, but no rows are built. valueOf
         * maps the error code by name and needs a StreamErrors constant with the same name.
         */
        override fun onError(type: NetworkErrors.ErrorCode, message: String) {
            Analytics.logEvent("Push Notification Settings: Retrieve Concierge Settings Error")
            loadConciergeRequest = null
            showProgress(progressView, false)
            presenter.onResult(StreamErrors.ErrorCode.valueOf(type.name), getString(R.string.settings_load_failed), "")
        }
    }

    /**
     * Holds the row's views; it is stored as the view tag so recycled rows skip findViewById.
     */
    internal class ViewHolder {
        var titleView: TextView? = null
        var checkBox: CheckBox? = null
    }

    /**
     * Handles the alert load callbacks and also carries the save handlers that AlertSaveListener
     * forwards to.
     */
    private inner class AlertSettingsListener : LoadAlertsRequest.TopicsCallback {

        /**
         * After a save, refreshes unconditionally; this also hides the saving overlay.
         */
        fun onAlertSaved(alertTopic: AlertTopic) {
            storeAlertTopic(alertTopic)
            saveAlertsRequest = null
            refreshRows()
        }

        /**
         * A result that arrives while isAlive() is false is dropped without changing any state.
         */
        override fun onSuccess(alertTopic: AlertTopic) {
            if (!isAlive()) {
                return
            }
            storeAlertTopic(alertTopic)
            loadAlertsRequest = null
            // The rows are rebuilt only when the concierge load has also finished, successfully or
            // not.
            if (loadConciergeRequest == null) {
                refreshRows()
            }
        }

        fun storeAlertTopic(s: AlertTopic){
            synchronized(adapter) {
                alertTopic = s
            }
        }

        /**
         * Refreshing after a failed save rebuilds the rows from the last stored topic, so any
         * checkbox the user changed on screen goes back to its stored state.
         */
        fun onSaveError(type: NetworkErrors.ErrorCode, message: String) {
            Analytics.logEvent("Push Notification Settings: Save Settings Error")
            showProgress(progressView, false)
            saveAlertsRequest = null
            presenter.onResult(StreamErrors.ErrorCode.valueOf(type.name), getString(R.string.settings_save_failed), "")
            refreshRows()
        }

        /**
         * Unlike the other error handlers, this one already receives a StreamErrors code and
         * passes it on unchanged.
         */
        override fun onError(type: StreamErrors.ErrorCode, message: String) {
            Analytics.logEvent("Push Notification Settings: Retrieve Settings Error");
            loadAlertsRequest = null
            showProgress(progressView, false)
            presenter.onResult(type, getString(R.string.settings_load_failed), "")
        }
    }


    /**
     * Adapts the save callback to AlertSettingsListener's save handlers through an instance of its
     * own.
     */
    private inner class AlertSaveListener : SaveAlertsRequest.Callback {
        private val settings = AlertSettingsListener()
        override fun onSuccess(topic: AlertTopic) = settings.onAlertSaved(topic)
        override fun onError(errorCode: NetworkErrors.ErrorCode, errorMessage: String) = settings.onSaveError(errorCode, errorMessage)
    }

    private inner class ConciergeSaveListener : SaveConciergeRequest.Callback {

        /**
         * The parameter has the same name as the fragment field, hence the qualified this when
         * storing it.
         */
        override fun onSuccess(alertGroups: ArrayList<AlertGroup>) {
            synchronized(adapter) {
                this@PushNotificationSettingsFragment.alertGroups = alertGroups
            }
            saveConciergeRequest = null
            refreshRows()
        }

        /**
         * The API error code is converted by name, so StreamErrors.ErrorCode needs a constant with
         * the same name.
         */
        override fun onError(type: ApiError.ApiErrorCode, message: String) {
            Analytics.logEvent("Push Notification Settings: Save Concierge Settings Error")
            showProgress(progressView, false)
            saveConciergeRequest = null
            presenter.onResult(StreamErrors.ErrorCode.valueOf(type.name), getString(R.string.settings_save_failed), "")
            refreshRows()
        }
    }

    /**
     * Holds a flat list in which header rows and checkable rows are mixed, in section order.
     */
    inner class NotificationAdapter : BaseAdapter() {

        val fragment: PushNotificationSettingsFragment get() = this@PushNotificationSettingsFragment

        /**
         * Replaced with a new list on each reload rather than cleared in place.
         */
        internal var notificationRows = ArrayList<NotificationRow>()

        /**
         * Empty string while the fragment has no context, for example when it is detached.
         */
        val orderStatusLabel: String
            get() {
                val ctx = context
                var order_status_notif: String = ""
                if (ctx != null) {
                    val tmp = ctx.getString(R.string.settings_receive_order_status_notifications)
                    if (tmp != null) {
                        order_status_notif = tmp
                    }
                }
                return order_status_notif
            }

        /**
         * Same fallback as orderStatusLabel: empty when there is no context.
         */
        val priceVolumeLabel: String
            get() {
                val ctx = context
                var price_vol_label: String = ""
                if (ctx != null) {
                    val tmp = ctx.getString(R.string.settings_receive_price_and_volume_alert_notifications)
                    if (tmp != null) {
                        price_vol_label = tmp
                    }
                }
                return price_vol_label
            }

        override fun getItem(position: Int): Any? {
            return this.notificationRows[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Dispatches on view type: 0 builds a header and 1 a checkable row; any other value would
         * yield null.
         */
        override fun getView(position: Int, convertViewIn: View?, viewGroup: ViewGroup): View? {
            when (this.getItemViewType(position)) {
                0 -> return this.getHeaderView(position, convertViewIn, viewGroup)
                1 -> return this.getRowView(position, convertViewIn, viewGroup)
            }
            return null
        }

        /**
         * Two types tell the ListView to recycle headers and rows separately, so each builder only
         * gets back views of its own layout.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            val row = this.notificationRows[position]
            return if (row.isHeader) 0 else 1
        }

        override fun getCount(): Int {
            return this.notificationRows.size
        }

        /**
         * Sections are built only when there is a topic, a non-empty group list or visible market
         * topics; otherwise the list stays empty. Example: topic loaded, two groups, no market
         * topics gives a header and the price/volume row, then a header and three sorted smart
         * rows, 6 entries in all.
         */
        fun reloadRows() {
            this.notificationRows = ArrayList<NotificationRow>()
            if (this@PushNotificationSettingsFragment.alertTopic != null || this.hasAlertGroups() || this.hasTopics()) {
                this.buildCustomRows()
                this.buildSmartRows()
                this.buildMarketRows()
            }
            this.notifyDataSetChanged()
        }

        /**
         * A null list and an empty list both count as having no groups.
         */
        private fun hasAlertGroups(): Boolean {
            var size = 0
            if (this@PushNotificationSettingsFragment.alertGroups != null) {
                size = this@PushNotificationSettingsFragment.alertGroups!!.size
            }
            return size > 0
        }

        /**
         * Market topics count only when there are some and the feature flag isn't hiding market
         * announcements.
         */
        private fun hasTopics(): Boolean {
            return TSA.globalPreferences.notificationTopics.size > 0 && !FeatureFlags.hidesMarketAnnouncements()
        }

        private fun buildCustomRows() {
            this.notificationRows.add(NotificationRow(getString(R.string.notification_custom_alerts_header), RowType.CustomAlerts, false, true))

            val customNotificationTitle = this.priceVolumeLabel
            // Checked only when a topic has been loaded and price/volume alerts are enabled in it.
            val active = this@PushNotificationSettingsFragment.alertTopic != null && this@PushNotificationSettingsFragment.alertTopic!!.isPriceVolumeEnabled
            val notification = NotificationRow(customNotificationTitle, RowType.CustomAlerts, active, false)
            this.notificationRows.add(notification)
        }

        /**
         * Builds the order-status row plus one row per group, each checked by its subscription
         * state.
         */
        private fun buildSmartRows() {
            val smartRows = ArrayList<NotificationRow>()

            val title = this.orderStatusLabel
            val selected = if (this@PushNotificationSettingsFragment.alertTopic != null) this@PushNotificationSettingsFragment.alertTopic!!.isOrderStatusEnabled else false

            smartRows.add(NotificationRow(title, RowType.SmartNotifications, selected, false))

            if (this@PushNotificationSettingsFragment.alertGroups != null) {
                for (group in this@PushNotificationSettingsFragment.alertGroups!!) {
                    smartRows.add(NotificationRow(group.groupName, RowType.SmartNotifications, group.subscribed, false))
                }
            }

            // The header is added before the sorted rows, so it stays first whatever order
            // ItemComparator gives.
            this.notificationRows.add(NotificationRow(getString(R.string.notification_smart_notifications_header), RowType.SmartNotifications, false, true))
            this.notificationRows.addAll(smartRows.sortedWith(ItemComparator()))
        }

        /**
         * Uses the same condition as hasTopics; a row is checked when its topic's status is
         * Subscribed.
         */
        private fun buildMarketRows() {
            val topics = TSA.globalPreferences.notificationTopics
            if (!topics.isEmpty() && !FeatureFlags.hidesMarketAnnouncements()) {
                this.notificationRows.add(NotificationRow(getString(R.string.market_announcements), RowType.MarketEvents, false, true))
                for (topic in topics) {
                    this.notificationRows.add(NotificationRow(topic.name, RowType.MarketEvents, topic.status == TopicStatus.Subscribed, false))
                }
            }
        }

        /**
         * Reuses the recycled view when there is one; the view type split ensures it is a header
         * TextView.
         */
        private fun getHeaderView(position: Int, convertViewIn: View?, parent: ViewGroup?): View {
            var v = convertViewIn
            if (convertViewIn == null) {
                val inflater = LayoutInflater.from(context)
                v = inflater.inflate(R.layout.push_notification_alert_setting_header, parent, false) as TextView
            }
            val tv = v as TextView
            val item = this.notificationRows[position]
            tv.text = item.title
            return tv
        }

        /**
         * Inflates the row layout and its ViewHolder once per view and reuses both after that
         * through the view tag.
         */
        private fun getRowView(position: Int, convertViewIn: View?, parent: ViewGroup?): View {

            var v: View? = convertViewIn
            val item = this.notificationRows[position]
            val title = item.title
            val holder: ViewHolder

            if (convertViewIn == null) {
                val inflater = LayoutInflater.from(context)
                v = inflater.inflate(R.layout.push_notification_alert_setting, parent, false)
                holder = ViewHolder()
                holder.titleView = v!!.findViewById<View>(R.id.notification_alert_text) as TextView
                holder.checkBox = v.findViewById<View>(R.id.notification_alert_checkbox) as CheckBox
                v.tag = holder
            } else {
                holder = v!!.tag as ViewHolder
            }

            holder.titleView?.text = title
            holder.checkBox?.isChecked = this.notificationRows[position].isChecked
            // A new toggle listener is attached on every bind, replacing the one left from the row
            // this view showed before, so it reports the current row's title.
            holder.checkBox?.setOnClickListener(NotificationToggleListener(this, holder, title))

            return v
        }
    }

    companion object {
        val TAG = LogHelper.makeTag(PushNotificationSettingsFragment::class.java)

        fun newInstance(): PushNotificationSettingsFragment {
            return PushNotificationSettingsFragment()
        }
    }
}
