/*
 * One row of the positions stream (GET <env>/positiongroups): either a group header (an account
 * or a spread, with its title) or a position with its symbol, side, quantity, prices, profit and
 * loss and margins. Gson reads it with the SerializedNames below; the positions grid reads each
 * column through the getters.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Most fields are boxed, so a key that a message leaves out stays null. The default Gson leaves
 * null fields out of its JSON trees, and merge relies on that to keep this row's values.
 */
public class PositionItem {
    /** A group's id (".TOTAL" for the totals row); its positions come in Positions, each with a PositionID. */
    @SerializedName("OrderID")
    public String orderId;

    @SerializedName("PositionID")
    public String positionId;

    /**
     * Child rows use the same mapping and can nest further, since Gson reads each entry as a
     * PositionItem.
     */
    @SerializedName("Positions")
    public List<PositionItem> positions;

    @SerializedName("Deleted")
    public Boolean deleted;

    /** Set on the message that ends the stream's first snapshot. */
    @SerializedName("Complete")
    public Boolean complete;

    @SerializedName("NetValue")
    public BigDecimal netValue;

    @SerializedName("GrossValue")
    public BigDecimal grossValue;

    @SerializedName("CashValue")
    public BigDecimal cashValue;

    @SerializedName("MarginValue")
    public BigDecimal marginValue;

    @SerializedName("DisplaySymbol")
    public String displaySymbol;

    @SerializedName("Key")
    public String key;

    @SerializedName("ParentId")
    public String parentId;

    /**
     * This is a primitive, so a message without the key reads as false. Merge therefore counts
     * false as not sent.
     */
    @SerializedName("IsGroupHeader")
    public boolean groupHeader;

    @SerializedName("GroupTitle")
    public String groupTitle;

    /**
     * Like groupHeader, a missing key reads as false, and merge only takes a true value from an
     * update.
     */
    @SerializedName("IsHidden")
    public boolean hidden;

    @SerializedName("AccountID")
    public String accountId;

    @SerializedName("Account")
    public String account;

    @SerializedName("AssetType")
    public AssetType assetType;

    @SerializedName("Symbol")
    public String symbol;

    @SerializedName("OptionSymbol")
    public String optionSymbol;

    @SerializedName("RootSymbol")
    public String rootSymbol;

    @SerializedName("AltSymbol")
    public String altSymbol;

    @SerializedName("Description")
    public String description;

    @SerializedName("LongShort")
    public String longShort;

    /**
     * Quantity may be null. In that case isLong and the position label treat the row as long.
     */
    @SerializedName("Quantity")
    public Integer quantity;

    @SerializedName("DisplayType")
    public Integer displayType;

    @SerializedName("MinMove")
    public String minMove;

    @SerializedName("AveragePrice")
    public BigDecimal averagePrice;

    @SerializedName("TotalCost")
    public BigDecimal totalCost;

    @SerializedName("MarketValue")
    public BigDecimal marketValue;

    @SerializedName("LastPrice")
    public BigDecimal lastPrice;

    @SerializedName("LastRoute")
    public String lastRoute;

    @SerializedName("LastSize")
    public String lastSize;

    @SerializedName("BidPrice")
    public BigDecimal bidPrice;

    @SerializedName("BidSize")
    public String bidSize;

    @SerializedName("AskPrice")
    public BigDecimal askPrice;

    @SerializedName("AskSize")
    public String askSize;

    @SerializedName("OpenProfitLoss")
    public BigDecimal openProfitLoss;

    @SerializedName("OpenProfitLossPercent")
    public BigDecimal openProfitLossPercent;

    @SerializedName("TodayProfitLoss")
    public BigDecimal todayProfitLoss;

    @SerializedName("InitialMargin")
    public BigDecimal initialMargin;

    @SerializedName("MaintenanceMargin")
    public BigDecimal maintenanceMargin;

    @SerializedName("Precision")
    public Integer precision;

    @SerializedName("ContractName")
    public String contractName;

    @SerializedName("Currency")
    public String currency;

    @SerializedName("ContractExpiration")
    public String contractExpiration;

    @SerializedName("Error")
    public String error;

    /**
     * The getters return the fields exactly as read, with no defaults, so a column that reads one
     * must handle null.
     */
    public String getKey() {
        return key;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isGroupHeader() {
        return groupHeader;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccount() {
        return account;
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getOptionSymbol() {
        return optionSymbol;
    }

    public String getRootSymbol() {
        return rootSymbol;
    }

    public String getAltSymbol() {
        return altSymbol;
    }

    public String getDescription() {
        return description;
    }

    public String getLongShort() {
        return longShort;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public String getMinMove() {
        return minMove;
    }

    public BigDecimal getAveragePrice() {
        return averagePrice;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public BigDecimal getMarketValue() {
        return marketValue;
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public String getLastRoute() {
        return lastRoute;
    }

    public String getLastSize() {
        return lastSize;
    }

    public BigDecimal getBidPrice() {
        return bidPrice;
    }

    public String getBidSize() {
        return bidSize;
    }

    public BigDecimal getAskPrice() {
        return askPrice;
    }

    public String getAskSize() {
        return askSize;
    }

    public BigDecimal getOpenProfitLoss() {
        return openProfitLoss;
    }

    public BigDecimal getOpenProfitLossPercent() {
        return openProfitLossPercent;
    }

    public BigDecimal getTodayProfitLoss() {
        return todayProfitLoss;
    }

    public BigDecimal getInitialMargin() {
        return initialMargin;
    }

    public BigDecimal getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public String getContractExpiration() {
        return contractExpiration;
    }

    public Integer getPrecision() {
        return precision;
    }

    public String getContractName() {
        return contractName;
    }

    public String getCurrency() {
        return currency;
    }

    /** The stream's error on this row: None for a position, GoAway, Failed... for a stream message. */
    public ApiErrorType getType() {
        // The type is worked out from the Error text on every call and is not stored.
        return ApiErrorType.Companion.fromString(error);
    }

    public boolean isError() {
        // Any type other than None, whatever the row's other fields hold, makes the row an error.
        return getType() != ApiErrorType.None;
    }

    /** The side the server gives, else the quantity's sign. */
    public boolean isLong() {
        // An explicit side decides regardless of the quantity's sign. "long" in any case gives
        // long, and any other non-empty text, such as "Short", gives short.
        if (longShort != null && !longShort.isEmpty()) {
            return longShort.equalsIgnoreCase("Long");
        }
        // The null check runs before the comparison, so a missing quantity never unboxes. For
        // example, -5 is short, while 0 and null are both long.
        return quantity == null || quantity >= 0;
    }

    /** The position column's label: "Long" or "Short". */
    public String getPositionLabel(Context context) {
        // This follows isLong, so a row with no side and no quantity is labelled Long.
        return context.getString(isLong() ? R.string.position_side_long : R.string.position_side_short);
    }

    public boolean hasDisplaySymbol() {
        // An empty DisplaySymbol counts the same as a missing one.
        return displaySymbol != null && !displaySymbol.isEmpty();
    }

    /** This row updated by a later message: the fields the update holds replace this row's. */
    public PositionItem merge(PositionItem update) {
        // A default Gson builds the trees, so any null field in the update is absent from its tree
        // and cannot overwrite this row.
        Gson gson = new Gson();
        // The row starts as this object's JSON keyed by serialized names. For example, Symbol and
        // Quantity stay unless the update carries them.
        JsonObject merged = gson.toJsonTree(this).getAsJsonObject();
        // The header and hidden flags are primitives and always present, so only a set flag is taken.
        gson.toJsonTree(update).getAsJsonObject().entrySet().forEach(e -> {
            // Example: an update with IsHidden true sets hidden. An update parsed without IsHidden
            // holds false, which is skipped, so the row keeps its own value.
            boolean flag = "IsGroupHeader".equals(e.getKey()) || "IsHidden".equals(e.getKey());
            if (!flag || e.getValue().getAsBoolean()) {
                // Adding a key that already exists replaces its value whole, so an update's
                // Positions array replaces the old child list rather than merging with it.
                merged.add(e.getKey(), e.getValue());
            }
        });
        // The result is a new object built from the merged tree; neither this row nor the update
        // is changed.
        return gson.fromJson(merged, PositionItem.class);
    }
}
