/*
 * Lists the session timeout choices for a spinner, each pairing a string resource label with a
 * duration in milliseconds. Each SerializedName value equals its constant's name, so Gson writes
 * and reads each constant under that name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

/**
 * Selectable session timeouts, each with its label resource and duration in milliseconds.
 */
public enum SessionTimeout implements SpinnerItem {
	/**
	 * Each duration is its minutes times 60000, e.g. ThreeMin is 3 × 60 × 1000 = 180000 ms and
	 * OneHour is 60 × 60000 = 3600000 ms.
	 */
	@SerializedName("OneMin") OneMin(R.string.one_minute, 60000),
	@SerializedName("ThreeMin") ThreeMin(R.string.three_min, 180000),
	@SerializedName("FiveMin") FiveMin(R.string.five_min, 300000),
	@SerializedName("FifteenMin") FifteenMin(R.string.fifteen_min, 900000),
	@SerializedName("ThirtyMin") ThirtyMin(R.string.thirty_min, 1800000),
	@SerializedName("OneHour") OneHour(R.string.one_hour, 3600000),
	@SerializedName("TwoHours") TwoHours(R.string.two_hours, 7200000);

	public final int labelResId;
	public final long durationMillis;

	SessionTimeout(final int labelResId, final long durationMillis) {
		this.labelResId = labelResId;
		this.durationMillis = durationMillis;
	}

	@Override
	public int getLabelRes() {
		return labelResId;
	}

	public long getDurationMillis() {
		return durationMillis;
	}
}
