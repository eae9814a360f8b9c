/*
 * A market-event push-notification topic the login response lists (NotificationTopics): its id, the
 * name the settings screen lists it by, its title, the messaging topic the device subscribes to, and
 * the device's own subscription status, which is kept with the stored topics and starts unregistered.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class MarketTopic {
    @SerializedName("Id")
    private String id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Title")
    private String title;

    @SerializedName("Topic")
    private String topic;

    @SerializedName("Status")
    private TopicStatus status = TopicStatus.UnRegistered;

    public MarketTopic() {
    }

    public MarketTopic(String id, String name, String title, String topic) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** The messaging topic id; a topic sent without one goes by its name. */
    public String getTopic() {
        return topic != null ? topic : name;
    }

    public TopicStatus getStatus() {
        return status == null ? TopicStatus.UnRegistered : status;
    }

    public void setStatus(TopicStatus status) {
        this.status = status;
    }
}
