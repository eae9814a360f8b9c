/*
 * Runs when a subscription task completes: it always hides the fragment's progress view and
 * reloads the rows. Only when the task succeeded is the topic named owner.label marked
 * Subscribed and the list saved.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ralnobex.MobileTrading.TSA

internal class SubscriptionCompleteListener<TResult>(
        val owner: NotificationToggleListener,
        val subscribed: Boolean,
        val subscriptions: List<MarketTopic>
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        owner.adapter.fragment.showProgress(owner.adapter.fragment.progressView, false)

        if (task.isSuccessful) {
            // first throws when no topic has that name, so the list must contain it.
            subscriptions.first { it.getName() == owner.label }?.setStatus(TopicStatus.Subscribed)
            TSA.globalPreferences.setNotificationTopics(subscriptions)
        }

        owner.adapter.reloadRows()
    }
}
