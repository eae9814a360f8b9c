package unnamed

import com.ralnobex.MobileTrading.TSA
import java.util.ArrayList

// --- SubscribedTopicsUpdater ---
/** Marks the stored notification topics as subscribed after a list of topics was subscribed. */
class SubscribedTopicsUpdater : TopicSubscriptionManager.TopicsCallback {
    override fun onTopicsSubscribed(topics: ArrayList<MarketTopic>) {
        if (!topics.isNotEmpty()) return
        val subscribed = TSA.globalPreferences.notificationTopics
        // For each topic that succeeded, update the corresponding stored entry.
        for (topic in topics) {
            subscribed.first { it.id == topic.id }.status = TopicStatus.Subscribed
        }
        TSA.globalPreferences.notificationTopics = subscribed
    }
}
