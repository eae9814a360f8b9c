/*
 * Lists order types. The first six are the price types of an order, in the order the trade
 * ticket's spinner shows them (the ticket selects a preset order's type by its ordinal); CALL,
 * PUT and UNKNOWN are the option side of a chain row or leg. Gson reads the server's codes through
 * the SerializedName spellings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

public enum OrderType implements SpinnerItem {
    @SerializedName(value = "Market") Market(R.string.order_type_market),
    @SerializedName(value = "Limit") Limit(R.string.order_type_limit),
    @SerializedName(value = "StopMarket", alternate = {"Stop Market"}) StopMarket(R.string.order_type_stop_market),
    @SerializedName(value = "StopLimit", alternate = {"Stop Limit"}) StopLimit(R.string.order_type_stop_limit),
    @SerializedName(value = "TrailingStopAmount", alternate = {"Trailing Stop Amount"}) TrailingStopAmount(R.string.order_type_trailing_stop_amount),
    @SerializedName(value = "TrailingStopPercent", alternate = {"Trailing Stop Percent"}) TrailingStopPercent(R.string.order_type_trailing_stop_percent),
    @SerializedName(value = "Call") CALL(R.string.order_type_call),
    @SerializedName(value = "Put") PUT(R.string.order_type_put),
    UNKNOWN(R.string.unknown);

    public final int labelResId;

    OrderType(int labelResId) {
        this.labelResId = labelResId;
    }

    @Override
    public int getLabelRes() {
        return labelResId;
    }

    public boolean isMarket() {
        return this == Market;
    }

    public boolean isStopLimit() {
        return this == StopLimit;
    }

    /** Stop market and stop limit; a trailing stop is checked with isTrailing. */
    public boolean isStop() {
        return this == StopMarket || this == StopLimit;
    }

    /** Limit and stop-limit orders carry a limit price. */
    public boolean usesLimitPrice() {
        return this == Limit || this == StopLimit;
    }

    /** Stop-market and stop-limit orders carry a stop price. */
    public boolean usesStopPrice() {
        return this == StopMarket || this == StopLimit;
    }

    public boolean isTrailing() {
        return this == TrailingStopAmount || this == TrailingStopPercent;
    }

    /** The price types of an account's order ticket, trailing stops included. */
    public static OrderType[] defaultValues() {
        return new OrderType[] {Market, Limit, StopMarket, StopLimit, TrailingStopAmount, TrailingStopPercent};
    }

    /** With several accounts to choose from, the ticket offers the four plain types alone. */
    public static OrderType[] multiAccountValues() {
        return new OrderType[] {Market, Limit, StopMarket, StopLimit};
    }

    /**
     * The types an order of this type may be replaced with: a trailing stop keeps its own type,
     * the plain types switch among themselves, and an option side has none.
     */
    public OrderType[] getAllowedTypes() {
        if (isTrailing()) {
            return new OrderType[] {this};
        }
        if (this == CALL || this == PUT || this == UNKNOWN) {
            return new OrderType[0];
        }
        return multiAccountValues();
    }
}
