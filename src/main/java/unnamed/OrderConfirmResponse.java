/*
 * The server's answer to an order confirmation: what the order will do (summary, trade action,
 * symbol, quantity and legs), where (account, route, duration), what it costs (estimated cost,
 * commission, initial margin, total; futures give their cost as text), the token that places it,
 * and a message, which is an error when Error is set. Gson reads it with the SerializedNames
 * below; a list of them travels with the confirm dialog.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderConfirmResponse {
    @SerializedName("Summary")
    public String summary;

    @SerializedName("TradeAction")
    public OrderAction tradeAction;

    @SerializedName("Symbol")
    public String symbol;

    @SerializedName("Quantity")
    public int quantity;

    @SerializedName("AssetType")
    public String assetType;

    @SerializedName("Account")
    public String account;

    @SerializedName("Route")
    public String route;

    @SerializedName("Duration")
    public String duration;

    @SerializedName("EstimatedCost")
    public BigDecimal estimatedCost;

    @SerializedName("FutureCostText")
    public String futureCostText;

    @SerializedName("CommissionText")
    public String commissionText;

    @SerializedName("InitialMargin")
    public String initialMargin;

    @SerializedName("TotalCost")
    public String totalCost;

    @SerializedName("OrderID")
    public String orderId;

    @SerializedName("ConfirmToken")
    public String confirmToken;

    @SerializedName("Message")
    public String message;

    @SerializedName("Error")
    public String error;

    @SerializedName("Legs")
    public List<Order2.Leg> legs;

    /** The server flagged the message as an error. */
    public boolean hasError() {
        return error != null && !error.isEmpty();
    }
}
