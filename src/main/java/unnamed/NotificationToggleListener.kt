/*
 * Click handler for a push notification settings row. It applies the row's checkbox state to
 * whichever setting the row label names, then sends an analytics event. The two alert labels
 * rebuild the saved alert topic and keep the other flag from the current value. Labels found among
 * the stored notification topics start a Firebase subscribe or unsubscribe, and a completion
 * listener finishes that work. Any other label is treated as an alert group, and the event's
 * Enabled parameter carries the new checked state.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import com.google.firebase.messaging.FirebaseMessaging
import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.components.TSTextView

internal class NotificationToggleListener(
  @JvmField val adapter: PushNotificationSettingsFragment.NotificationAdapter,
  @JvmField val holder: PushNotificationSettingsFragment.ViewHolder,
  @JvmField val label: String
) : View.OnClickListener {

  override fun onClick(view: View) {
    val box: CheckBox? = this.holder.checkBox
    // Without a checkbox the new state is taken as false, so the setting is turned off.
    var checked = false
    if (box != null) {
      checked = box.isChecked
    }

    val eventName: String
    if (this.label == this.adapter.orderStatusLabel) {
      val current: AlertTopic? = this.adapter.fragment.alertTopic
      var priceVolumeEnabled = false
      // A missing current topic counts as price and volume disabled; for example, checking order
      // status then saves AlertTopic(true, false).
      if (current != null) {
        priceVolumeEnabled = current.isPriceVolumeEnabled()
      }

      this.adapter.fragment.saveAlertSettings(AlertTopic(checked, priceVolumeEnabled))
      eventName = "Push Notification Settings: Order Status Toggled"
    } else if (this.label == this.adapter.priceVolumeLabel) {
      val current: AlertTopic? = this.adapter.fragment.alertTopic
      var orderStatusEnabled = false
      // Mirrors the order status branch with the argument positions swapped, so order status is
      // kept from the current topic.
      if (current != null) {
        orderStatusEnabled = current.isOrderStatusEnabled()
      }

      this.adapter.fragment.saveAlertSettings(AlertTopic(orderStatusEnabled, checked))
      eventName = "Push Notification Settings: Price And Volume Toggled"
    } else {
      // These names are used only to decide whether the label is a Firebase topic.
      val topicNames = TSA.globalPreferences.notificationTopics.map { it.getName() }

      if (topicNames.contains(this.label)) {
        // Firebase topic: subscribe or unsubscribe while the progress view is shown
        eventName = "Push Notification Settings: ${this.label} Toggled"
        val fragment: PushNotificationSettingsFragment = this.adapter.fragment
        fragment.showProgress(fragment.progressView, true)
        val progressText = this.adapter.fragment.progressView?.findViewById<View>(R.id.progress_bar_text) as TSTextView
        // The saving text goes on the progress view shown just above, inside the view found by
        // R.id.progress_bar_text.
        progressText.setText(R.string.settings_saving)
        val subscriptions = TSA.globalPreferences.notificationTopics
        // The list searched here is the same one passed to the completion listener, so the
        // listener can update this entry's status and save the whole list.
        val topic: MarketTopic? = subscriptions.first { it.getName() == this.label }

        if (topic != null) {
          val topicId: String? = topic.getTopic()
          if (topicId != null) {
            if (checked) {
              // The listener receives this handler, so it can reach the label and adapter after
              // the task completes.
              FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener(SubscriptionCompleteListener<Any>(this, checked, subscriptions))
            } else {
              FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId).addOnCompleteListener(TopicUnsubscribeListener<Any>(this, checked, subscriptions))
            }
          }
        }
      } else {
        // Concierge alert: replace the matching group with the new enabled state
        eventName = "Concierge Alert Toggled: ${this.label}"
        // Builds a new list instead of editing in place: groups are copied in order, and only
        // those whose name equals the label are rebuilt with the new enabled flag.
        val updatedGroups: ArrayList<AlertGroup> = ArrayList()
        val groups: ArrayList<AlertGroup>? = this.adapter.fragment.alertGroups

        // With no stored groups, an empty list is saved.
        if (groups != null) {
          for (group in groups) {
            if (group.groupName == this.label) {
              updatedGroups.add(AlertGroup(group.groupId, group.groupName, checked))
              continue
            }
            updatedGroups.add(group)
          }
        }

        this.adapter.fragment.saveConcierge(updatedGroups)
      }
    }

    // The event is sent on every branch, including the Firebase one before its task has completed.
    val event: Analytics.Event = Analytics.createEvent(eventName)
    event.addParam("Enabled", checked.toString())
    event.send()
  }
}
