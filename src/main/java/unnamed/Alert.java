/*
 * Describes an alert as read by Gson from the Id, Name, LocalizedName and Inputs keys, and labels
 * it through OrderField. Each OrderField pairs a fixed id string with a string resource. fromId
 * finds the field for an id, getDisplayNameResId uses that field to label the alert in a spinner,
 * and indexOfId finds an alert's position in a list by its id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

import java.util.List;

public class Alert implements SpinnerItem {

    public enum OrderField {
        Last("7a39141c-463c-4d6b-9c84-7a7498072aa0", R.string.last),
        Bid("65169529-055c-4b82-8e54-fefed8b5f661", R.string.bid),
        Ask("dd2ba566-7ecb-4b6c-a176-877ffc52fb03", R.string.ask),
        Volume("cf901a7b-a497-441e-b71f-ba4f96032c50", R.string.volume),
        Open("97884d31-b495-4e3d-b916-d8d8cdea6bf4", R.string.open),
        High("c39579dd-28ad-4262-a8a9-e2a52116f346", R.string.high),
        Low("f2df2015-4d98-4c95-973a-0eabdca8eb65", R.string.low),
        Close("b6b596b7-11cb-42fb-80c6-bba82111df40", R.string.alert_close),
        NetChange("f3e0aa21-f46f-4cba-a4ce-4f183d2da514", R.string.net_change),
        NetChangePercent("25241ae6-2a5f-4098-b584-9f6bc916ab1f", R.string.net_change_percent),
        VWAP("08f9280e-584a-406e-88bc-05a5a99d46d3", R.string.vwap);

        public final String id;
        public final int nameResId;

        OrderField(String id, int nameResId) {
            this.id = id;
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }

        public String getId() {
            return id;
        }

        /**
         * Scans the constants in order and compares ids with equals. It returns null when no
         * constant matches, which includes a null id.
         */
        public static OrderField fromId(String id) {
            for (OrderField field : values()) {
                if (field.getId().equals(id)) {
                    return field;
                }
            }
            return null;
        }
    }

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("LocalizedName")
    public String localizedName;

    @SerializedName("Inputs")
    public List<Object> inputs;

    @Override
    public int getLabelRes() {
        // The alert's id must be one of the OrderField ids. For any other id, fromId returns null
        // and the next line throws NullPointerException.
        OrderField orderField = OrderField.fromId(this.id);
        return orderField.getNameResId();
    }

    /**
     * Returns the index of the first alert whose id equals the given id, or -1 if none does. Every
     * alert scanned needs a non-null id, because that id is the receiver of equals.
     */
    public static int indexOfId(List<Alert> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
