/*
 * Counts one finished topic subscription on the shared manager and records the topic if it
 * succeeded. When the last expected subscription completes, failed ones included, it fires the
 * manager's callback.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TopicSubscribeListener<TResult>(val topic: MarketTopic, val manager: TopicSubscriptionManager) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        manager.completedCount++
        if (task.isSuccessful) {
            manager.subscribedTopics.add(topic)
        }

        if (manager.totalCount == manager.completedCount) {
            manager.listener.onTopicsSubscribed(manager.subscribedTopics)
        }
    }
}
