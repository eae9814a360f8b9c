/*
 * Subscribes this device to each stored notification topic still marked unregistered and reports
 * the ones that succeeded through one callback. TopicSubscribeListener fires that callback after
 * all requests complete.
 */
package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import com.ralnobex.MobileTrading.TSA

import java.util.ArrayList

class TopicSubscriptionManager(val listener: TopicsCallback) {

    interface TopicsCallback {
        fun onTopicsSubscribed(topics: ArrayList<MarketTopic>)
    }

    val unregisteredTopics: ArrayList<MarketTopic> = ArrayList<MarketTopic>()
    val subscribedTopics: ArrayList<MarketTopic> = ArrayList<MarketTopic>()
    var completedCount: Int = 0
    var totalCount: Int = 0

    fun subscribeTopics() {
        val topics: List<MarketTopic> = TSA.globalPreferences.notificationTopics
        // With no topics, or with none unregistered below, the callback gets an empty list at
        // once.
        if (topics.isEmpty()) {
            listener.onTopicsSubscribed(ArrayList())
            return
        }

        for (topic in topics) {
            if (topic.getStatus() == TopicStatus.UnRegistered) {
                unregisteredTopics.add(topic)
            }
        }

        // totalCount must be set before any request starts, so each listener can tell when the
        // last one has finished.
        totalCount = unregisteredTopics.size
        if (totalCount == 0) {
            listener.onTopicsSubscribed(ArrayList())
            return
        }

        for (topic in unregisteredTopics) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic.getTopic()).addOnCompleteListener(TopicSubscribeListener<Void>(topic, this))
        }
    }
}
