/*
 * Lists order durations (time in force). The plus durations include the extended sessions; MIN1,
 * MIN3 and MIN5 cancel after that many minutes; GTD and GTDplus carry an expiration date. Gson
 * reads the server's codes through the SerializedName spellings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

import java.util.Arrays;
import java.util.List;

public enum Duration implements SpinnerItem {
    @SerializedName(value = "DAY") DAY(R.string.duration_day),
    @SerializedName(value = "DYP", alternate = {"DAY+"}) DAYplus(R.string.duration_day_plus),
    @SerializedName(value = "GTC") GTC(R.string.duration_gtc),
    @SerializedName(value = "GCP", alternate = {"GTC+"}) GTCplus(R.string.duration_gtc_plus),
    @SerializedName(value = "GTD") GTD(R.string.duration_gtd),
    @SerializedName(value = "GDP", alternate = {"GTD+"}) GTDplus(R.string.duration_gtd_plus),
    @SerializedName(value = "1 MIN", alternate = {"1"}) MIN1(R.string.duration_1_min),
    @SerializedName(value = "3 MIN", alternate = {"3"}) MIN3(R.string.duration_3_min),
    @SerializedName(value = "5 MIN", alternate = {"5"}) MIN5(R.string.duration_5_min);

    public final int labelResId;

    Duration(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public int getLabelRes() {
        return labelResId;
    }

    public boolean isGtd() {
        return this == GTD || this == GTDplus;
    }

    /**
     * The durations the trade ticket offers for an asset type: equities get every duration,
     * other types (options, futures, forex) day, good-till-cancelled and good-till-date alone.
     */
    public static List<Duration> valuesFor(AssetType assetType) {
        if (assetType == AssetType.Equity) {
            return Arrays.asList(values());
        }
        return Arrays.asList(DAY, GTC, GTD);
    }
}
