/*
 * The order-entry defaults for one group of asset types (equities, options or futures): the
 * quantity, order type, duration and route a new ticket starts with. Stored with the user's
 * preferences and handed to the defaults editor in an Intent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefaultOrderValues implements Serializable {

    /** The groups of asset types that share defaults, keyed by id in the stored defaults. */
    public enum AssetTypeId {
        EQUITIES(0),
        OPTIONS(1),
        FUTURES(2);

        public final int id;

        AssetTypeId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static AssetTypeId of(AssetType assetType) {
            if (assetType != null && assetType.isOption()) {
                return OPTIONS;
            }
            return assetType == AssetType.Future ? FUTURES : EQUITIES;
        }
    }

    @SerializedName("AssetTypeId")
    public final AssetTypeId assetTypeId;

    @SerializedName("Quantity")
    public final int quantity;

    @SerializedName("OrderType")
    public final OrderType orderType;

    @SerializedName("Duration")
    public final Duration duration;

    @SerializedName("Route")
    public final Route route;

    public DefaultOrderValues(AssetTypeId assetTypeId, int quantity, OrderType orderType, Duration duration, Route route) {
        this.assetTypeId = assetTypeId;
        this.quantity = quantity;
        this.orderType = orderType;
        this.duration = duration;
        this.route = route;
    }

    public AssetTypeId getAssetTypeId() {
        return assetTypeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public Duration getDuration() {
        return duration;
    }

    public Route getRoute() {
        return route;
    }

    /** A new ticket's defaults: equities 100 shares, options and futures 1 contract; limit, day, intelligent routing. */
    public static DefaultOrderValues createDefault(AssetTypeId id) {
        int quantity = id == AssetTypeId.EQUITIES ? 100 : 1;
        return new DefaultOrderValues(id, quantity, OrderType.Limit, Duration.DAY, Route.Intelligent);
    }
}
