/*
 * Gson-mapped strategy risk figures. Breakeven points and adjusted max gain and loss are kept as
 * strings, and two flags, false by default, mark unbounded gain or loss.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class StrategyRisk {
    @SerializedName("BreakevenPoints")
    var breakevenPoints: Array<String>? = null

    @SerializedName("AdjustedMaxGain")
    var adjustedMaxGain: String? = null

    @SerializedName("AdjustedMaxLoss")
    var adjustedMaxLoss: String? = null

    @SerializedName("MaxGainIsInfinite")
    var isMaxGainInfinite: Boolean = false

    @SerializedName("MaxLossIsInfinite")
    var isMaxLossInfinite: Boolean = false
}
