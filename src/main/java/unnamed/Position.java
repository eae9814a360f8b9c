/*
 * A position the account holds in a symbol, as the positions request returns it: the symbol,
 * its asset type, the signed quantity (negative when short) and the long or short side. The trade
 * ticket and the confirm dialog pick closing or opening actions from the side.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

public class Position {
    @SerializedName("Symbol")
    public final String symbol;

    @SerializedName("AssetType")
    public final AssetType assetType;

    @SerializedName("Quantity")
    public final int quantity;

    @SerializedName("LongShort")
    public final String longShort;

    public Position(String symbol, AssetType assetType, int quantity, String longShort) {
        this.symbol = symbol;
        this.assetType = assetType;
        this.quantity = quantity;
        this.longShort = longShort;
    }

    public String getSymbol() {
        return symbol;
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public int getQuantity() {
        return quantity;
    }

    /** The side the server gives, else the quantity's sign. */
    public boolean isLong() {
        if (longShort != null && !longShort.isEmpty()) {
            return longShort.equalsIgnoreCase("Long");
        }
        return quantity >= 0;
    }

    public boolean isShort() {
        return !isLong();
    }

    /** "Long" or "Short". */
    public String describe(Context context) {
        return context.getString(isLong() ? R.string.position_side_long : R.string.position_side_short);
    }
}
