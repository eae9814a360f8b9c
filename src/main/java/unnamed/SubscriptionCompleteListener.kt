/*
 * Runs when a subscription task completes: it always hides the fragment's progress view and
 * refreshes the owner. Only when task.e() is true is the topic named owner.topicName marked
 * Subscribed and the list saved.
 */
package unnamed

import com.ralnobex.MobileTrading.TSA

class SubscriptionCompleteListener<TResult>(
        val owner: NotificationToggleListener,
        val subscribed: Boolean,
        val subscriptions: List<MarketTopic>
) : BO<Void> {
    override fun onComplete(task: GO<Void>) {
        owner.owner.fragment.showProgress(PushNotificationSettingsFragment.getProgressView(owner.owner.fragment), false)

        if (task.e()) {
            // first throws when no topic has that name, so the list must contain it.
            subscriptions.first { it.getName() == owner.topicName }?.setStatus(TopicStatus.Subscribed)
            TSA.globalPreferences.saveSubscriptions(subscriptions)
        }

        owner.owner.refresh()
    }
}
