/*
 * A Gson-mapped account balance record. Each field takes the JSON key named in its SerializedName
 * annotation, so renaming a Java field leaves the wire name unchanged, while editing the
 * annotation changes it. Money amounts are BigDecimal, which keeps the exact decimal text of the
 * payload instead of going through double. Only buying power has a getter; the other values are
 * read as public fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AccountBalance {
    @SerializedName("Account")
    public String account;
    @SerializedName("Alias")
    public String alias;
    @SerializedName("BODEquity")
    public BigDecimal bodEquity;
    @SerializedName("BODNetCash")
    public BigDecimal bodNetCash;
    /**
     * Stays null when the payload has no ClosedPositions key.
     */
    @SerializedName("ClosedPositions")
    public ClosedPosition[] closedPositions;
    @SerializedName("DisplayName")
    public String displayName;
    /**
     * A primitive int, so a missing Key leaves the value at 0 rather than null.
     */
    @SerializedName("Key")
    public int key;
    @SerializedName("MarketValue")
    public BigDecimal marketValue;
    @SerializedName("Name")
    public String name;
    @SerializedName("RealTimeAccountBalance")
    public BigDecimal realTimeAccountBalance;
    @SerializedName("RealTimeBuyingPower")
    public BigDecimal realTimeBuyingPower;
    @SerializedName("RealTimeEquity")
    public BigDecimal realTimeEquity;
    @SerializedName("RealTimeRealizedProfitLoss")
    public BigDecimal realTimeRealizedProfitLoss;
    @SerializedName("RealTimeUnrealizedGains")
    public BigDecimal realTimeUnrealizedGains;
    @SerializedName("RealTimeUnrealizedProfitLoss")
    public BigDecimal realTimeUnrealizedProfitLoss;
    @SerializedName("Status")
    public String status;
    @SerializedName("StatusDescription")
    public String statusDescription;
    @SerializedName("Type")
    public String type;
    @SerializedName("TypeDescription")
    public String typeDescription;
    @SerializedName("UnclearedDeposit")
    public BigDecimal unclearedDeposit;

    public BigDecimal getRealTimeBuyingPower() {
        return this.realTimeBuyingPower;
    }
}
