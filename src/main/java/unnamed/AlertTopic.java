/*
 * The user's push-notification choices the server keeps (GET and POST
 * <v2>/notification/topics): order-status notifications and price-and-volume alert
 * notifications, each on or off.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AlertTopic {
    @SerializedName(value = "OrderStatus", alternate = {"orderStatus"})
    private final boolean orderStatus;

    @SerializedName(value = "PriceVolume", alternate = {"priceVolume"})
    private final boolean priceVolume;

    public AlertTopic(boolean orderStatus, boolean priceVolume) {
        this.orderStatus = orderStatus;
        this.priceVolume = priceVolume;
    }

    public boolean isOrderStatusEnabled() {
        return orderStatus;
    }

    public boolean isPriceVolumeEnabled() {
        return priceVolume;
    }
}
