/*
 * Immutable Gson model of an alert group. It maps the JSON keys groupId, name and subscribed onto
 * final fields, and toString prints them with m-prefixed labels.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AlertGroup {
    @SerializedName("groupId")
    public final String groupId;
    @SerializedName("name")
    public final String groupName;
    @SerializedName("subscribed")
    public final boolean subscribed;

    public AlertGroup(String groupId, String groupName, boolean subscribed) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.subscribed = subscribed;
    }

    @Override
    public String toString() {
        return "AlertGroup{" +
                "mGroupId='" + groupId + '\'' +
                ", mGroupName='" + groupName + '\'' +
                ", mSubscribed=" + subscribed +
                '}';
    }
}
