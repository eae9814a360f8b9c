/*
 * A position held in one symbol, as the account positions request returns it
 * (GET <v2>/accounts/{id}/positions): the symbol, the signed quantity (negative when short) and
 * the long or short side.
 */
package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

public class LegPosition {
    @SerializedName("Symbol")
    private String symbol;

    @SerializedName("Quantity")
    private int quantity;

    @SerializedName("LongShort")
    private String longShort;

    public LegPosition() {
    }

    public LegPosition(String symbol, int quantity, String longShort) {
        this.symbol = symbol;
        this.quantity = quantity;
        this.longShort = longShort;
    }

    public String getSymbol() {
        return symbol;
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

    public String getSideText(Context context) {
        return context.getString(isLong() ? R.string.position_side_long : R.string.position_side_short);
    }
}
