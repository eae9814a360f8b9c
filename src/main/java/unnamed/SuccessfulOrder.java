/*
 * Immutable record of a confirmed order. It pairs the asset type and price format with the
 * confirmation response, and each SerializedName sets the JSON key Gson uses.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SuccessfulOrder {
    @SerializedName("AssetType")
    public final AssetType assetType;

    @SerializedName("PriceFormat")
    public final int priceFormat;

    @SerializedName("OrderConfirmResponse")
    public final OrderConfirmResponse orderConfirmResponse;

    public SuccessfulOrder(AssetType assetType, int priceFormat, OrderConfirmResponse orderConfirmResponse) {
        this.assetType = assetType;
        this.priceFormat = priceFormat;
        this.orderConfirmResponse = orderConfirmResponse;
    }
}
