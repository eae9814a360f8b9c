package unnamed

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
