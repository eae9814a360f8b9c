/*
 * Completion listener for a Firebase topic unsubscribe started by a notification toggle. It hides
 * the progress view, and on success it marks the matching topic as unsubscribed in the stored
 * topic list. It reloads the adapter rows in every case.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ralnobex.MobileTrading.TSA

internal class TopicUnsubscribeListener<TResult>(
  @JvmField val listener: NotificationToggleListener,
  @JvmField val checked: Boolean,
  @JvmField val subscriptions: List<MarketTopic>
) : OnCompleteListener<Void> {

  override fun onComplete(task: Task<Void>) {
    val fragment: PushNotificationSettingsFragment = this.listener.adapter.fragment
    fragment.showProgress(fragment.progressView, false)
    if (task.isSuccessful) {
      // Marks the toggled topic as unsubscribed and stores the updated list
      val topic: MarketTopic? = this.subscriptions.first { it.getName() == this.listener.label }

      if (topic != null) {
        topic.setStatus(TopicStatus.UnSubscribed)
      }

      // The whole list is saved back, including the status change just made to the matching entry.
      TSA.globalPreferences.setNotificationTopics(this.subscriptions)
    }

    // This runs whether or not the task succeeded.
    this.listener.adapter.reloadRows()
  }
}
