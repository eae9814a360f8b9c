/*
 * An account's buying power as the confirmation shows it: overall, for equities and for options.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class BuyingPower {
    @SerializedName("BuyingPower")
    public BigDecimal buyingPower;

    @SerializedName("EquityBuyingPower")
    public BigDecimal equityBuyingPower;

    @SerializedName("OptionBuyingPower")
    public BigDecimal optionBuyingPower;

    public BigDecimal getBuyingPower() {
        return buyingPower;
    }

    public BigDecimal getEquityBuyingPower() {
        return equityBuyingPower;
    }

    public BigDecimal getOptionBuyingPower() {
        return optionBuyingPower;
    }
}
