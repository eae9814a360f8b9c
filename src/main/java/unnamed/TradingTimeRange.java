/*
 * A symbol's trading session for the chart: its start and end as milliseconds after midnight in
 * the exchange's day. Kept per symbol in the session store as JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TradingTimeRange {
    @SerializedName("Symbol")
    private final String symbol;

    @SerializedName("StartMillis")
    private final int startMillis;

    @SerializedName("EndMillis")
    private final int endMillis;

    public TradingTimeRange(String symbol, int startMillis, int endMillis) {
        this.symbol = symbol;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getStartMillis() {
        return startMillis;
    }

    public int getEndMillis() {
        return endMillis;
    }

}
