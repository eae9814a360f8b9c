/*
 * Where the device stands with a push-notification topic: not yet registered with the messaging
 * service, subscribed, or unsubscribed by the user.
 */
package unnamed;

public enum TopicStatus {
    UnRegistered,
    Subscribed,
    UnSubscribed
}
