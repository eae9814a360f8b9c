/*
 * Turns a JSON array of order objects into Order2 values. Static helpers map the text codes for
 * duration, order type, route, status and action onto enums. parse walks the array once and fills
 * one Order2.OrderBuilder per element from the first leg and the order-level keys. A trailing-stop
 * block can override the order type, and for stock options every leg is added as an OrderLeg. Any
 * JSON or asset-type failure ends the whole call with a ParseError, so callers never get a partial
 * list.
 */
package unnamed;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderJsonParser implements JsonErrors<ArrayList<Order2>> {

    public static final String TAG = LogHelper.makeTag(OrderJsonParser.class);

    /**
     * Matching works on the upper-cased input. Each plus duration accepts two spellings, and the
     * minute durations accept a bare number or a MIN suffix; for example, 3 min becomes 3 MIN and
     * maps to MIN3.
     */
    public static Duration parseDuration(String value) {

        String typeString = value.toUpperCase();

        if (typeString.equals("GTD+")) {
            return Duration.GTDplus;
        }

        if (typeString.equals("GDP")) {
            return Duration.GTDplus;
        }

        if (typeString.equals("GTC+")) {
            return Duration.GTCplus;
        }

        if (typeString.equals("GCP")) {
            return Duration.GTCplus;
        }

        if (typeString.equals("DAY+")) {
            return Duration.DAYplus;
        }

        if (typeString.equals("DYP")) {
            return Duration.DAYplus;
        }

        if (typeString.equals("1") || typeString.equals("1 MIN")) {
            return Duration.MIN1;
        }

        if (typeString.equals("3") || typeString.equals("3 MIN")) {
            return Duration.MIN3;
        }

        if (typeString.equals("5") || typeString.equals("5 MIN")) {
            return Duration.MIN5;
        }

        // Any other value must equal a Duration constant name exactly once upper-cased; otherwise
        // valueOf throws IllegalArgumentException, which parse does not catch.
        return Duration.valueOf(typeString);
    }

    /**
     * Spaces are stripped and case is ignored, so Stop Limit and STOPLIMIT both give StopLimit; an
     * unknown type gives null, not an exception.
     */
    public static OrderType parseOrderType(String value) {
        String orderTypeText = value.replace(" ", "").toLowerCase();

        if (orderTypeText.equalsIgnoreCase("limit")) {
            return OrderType.Limit;
        }

        if (orderTypeText.equalsIgnoreCase("market")) {
            return OrderType.Market;
        }

        if (orderTypeText.equalsIgnoreCase("stoplimit")) {
            return OrderType.StopLimit;
        }

        if (orderTypeText.equalsIgnoreCase("stopmarket")) {
            return OrderType.StopMarket;
        }

        return null;
    }

    /**
     * Aliases are checked first, including NYSE ARCA, whose space could never match an enum name.
     * Because the input is upper-cased, the valueOf fallback only finds constants named in
     * capitals, and an unknown route gives null.
     */
    public static Route parseRouting(String value) {
        String routeString = value.toUpperCase();
        if (routeString.equals("INTELLIGENT")) {
            return Route.Intelligent;
        }

        if (routeString.equals("ARCA")) {
            return Route.ARCX;
        }

        if (routeString.equals("CTDL")) {
            return Route.CDRG;
        }

        if (routeString.equals("NYSE ARCA")) {
            return Route.NYOP;
        }

        try {
            return Route.valueOf(routeString);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Maps three-letter status codes after upper-casing and logs each code at debug level. Unlike
     * the other helpers it never returns null: any code not listed becomes UnspecifiedCancelled.
     */
    public static OrderStatus parseStatus(String value) {
        String statusString = value.toUpperCase();

        Log.d("parseStatus", statusString);

        if (statusString.equals("OPN")) {
            return OrderStatus.Open;
        }

        if (statusString.equals("ACK")) {
            return OrderStatus.Ack;
        }

        if (statusString.equals("UCN")) {
            return OrderStatus.UserCancelPending;
        }

        if (statusString.equals("DON")) {
            return OrderStatus.Queued;
        }

        if (statusString.equals("FLL")) {
            return OrderStatus.Filled;
        }

        if (statusString.equals("FLP")) {
            return OrderStatus.MultiFill;
        }

        if (statusString.equals("FPR")) {
            return OrderStatus.PartiallyFilled;
        }

        if (statusString.equals("CAN")) {
            return OrderStatus.Cancelled;
        }

        if (statusString.equals("EXP")) {
            return OrderStatus.Expired;
        }

        if (statusString.equals("OUT")) {
            return OrderStatus.UROut;
        }

        if (statusString.equals("TSC")) {
            return OrderStatus.TradeServerCancelled;
        }

        if (statusString.equals("REJ")) {
            return OrderStatus.Rejected;
        }

        if (statusString.equals("BRO")) {
            return OrderStatus.Broken;
        }

        if (statusString.equals("LAT")) {
            return OrderStatus.TooLateToCancel;
        }

        return OrderStatus.UnspecifiedCancelled;
    }

    /**
     * Removes spaces and lower-cases before matching, so Sell Short, sellshort and the shorter
     * Short all give SellShort; unknown text gives null.
     */
    public static OrderAction parseAction(String str) {
        String actionText = str.replace(" ", "");

        switch (actionText.toLowerCase()) {
            case "buy":
                return OrderAction.Buy;
            case "buytoopen":
                return OrderAction.BuyToOpen;
            case "buytoclose":
                return OrderAction.BuyToClose;
            case "buytocover":
                return OrderAction.BuyToCover;
            case "sell":
                return OrderAction.Sell;
            case "selltoclose":
                return OrderAction.SellToClose;
            case "selltoopen":
                return OrderAction.SellToOpen;
            case "sellshort":
            case "short":
                return OrderAction.SellShort;
            case "sellshortexempt":
                return OrderAction.SellShortExempt;
            case "converttocash":
                return OrderAction.ConvertToCash;
            case "shortlongoffset":
                return OrderAction.ShortLongOffset;
            case "none":
                return OrderAction.None;
            default:
                return null;
        }
    }

    /**
     * Each element must be an object with a non-empty Legs array and must hold every key read with
     * getString or getInt. A missing key or a wrong type raises JSONException, which becomes a
     * ParseError that keeps the original cause.
     */
    @Override
    public ArrayList<Order2> parse(String inputString) throws JsonErrors.ParseError {
        ArrayList<Order2> orders = new ArrayList<>();

        try {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(inputString);

            // Presizes the result to the array length so that adding orders never reallocates.
            orders.ensureCapacity(jsonArray.length());
            for (int arrayIndex = 0; arrayIndex < jsonArray.length(); arrayIndex++) {
                // A fresh builder for each element keeps values from one order out of the next.
                Order2.OrderBuilder orderBuilder = new Order2.OrderBuilder("O");

                jsonObject = jsonArray.getJSONObject(arrayIndex);
                JSONArray jsonLegArray = jsonObject.getJSONArray("Legs");

                // only use the first leg
                JSONObject jsonLeg = jsonLegArray.getJSONObject(0);

                // Order type and the three prices come from the first leg, even for orders with
                // several legs.
                orderBuilder.setOrderType(parseOrderType(jsonLeg.getString("OrderType")));
                orderBuilder.setLimitPrice(jsonLeg.getString("LimitPrice"));
                orderBuilder.setStopPrice(jsonLeg.getString("StopPrice"));
                orderBuilder.setFilledPrice(jsonLeg.getString("ExecPrice"));
                orderBuilder.setOpenOrClose(jsonLeg.getString("OpenOrClose"));

                orderBuilder.setAccountId(jsonObject.getString("AccountID"));

                AssetType assetType = AssetType.fromName(jsonObject.getString("AssetType"));
                orderBuilder.setAssetType(assetType);

                // BigDecimal is built from the string form, so a non-numeric value throws
                // NumberFormatException, which is not one of the caught exceptions.
                orderBuilder.setCommissionFee(new BigDecimal(jsonObject.getString("CommissionFee")));
                orderBuilder.setContractExpireDate(jsonObject.getString("ContractExpireDate"));
                orderBuilder.setConversionRate(new BigDecimal(jsonObject.getString("ConversionRate")));
                orderBuilder.setCountry(jsonObject.getString("Country"));
                orderBuilder.setDenomination(jsonObject.getString("Denomination"));

                String durationString = jsonObject.getString("Duration");
                // A value such as GTD - <date> is split on the spaced dash: the first part is
                // parsed as the duration and the second is kept as the GTD date. Any parts after
                // the second are ignored.
                if (durationString.contains(" - ")) {
                    String[] duration = durationString.split(" - ");
                    orderBuilder.setDuration(parseDuration(duration[0]));
                    orderBuilder.setGtdDate(duration[1]);
                } else {
                    orderBuilder.setDuration(parseDuration(durationString));
                }

                orderBuilder.setExecuteQuantity(jsonObject.getInt("ExecuteQuantity"));
                orderBuilder.setFilledCanceled(jsonObject.getString("FilledCanceled"));
                orderBuilder.setFilledPriceText(jsonObject.getString("FilledPriceText"));
                orderBuilder.setGroupName(jsonObject.getString("GroupName"));
                orderBuilder.setLimitPriceText(jsonObject.getString("LimitPriceText"));
                orderBuilder.setOrderId(jsonObject.getString("OrderID"));
                orderBuilder.setOriginator(jsonObject.getString("Originator"));

                int quantity = jsonObject.getInt("Quantity");
                orderBuilder.setQuantity(quantity);

                orderBuilder.setQuantityLeft(jsonObject.getInt("QuantityLeft"));
                orderBuilder.setRejectReason(jsonObject.getString("RejectReason"));
                orderBuilder.setRoute(parseRouting(jsonObject.getString("Routing"))); // convert Route to enum
                orderBuilder.setSpread(jsonObject.getString("Spread"));
                orderBuilder.setStatusDescription(jsonObject.getString("StatusDescription"));
                orderBuilder.setStatus(parseStatus(jsonObject.getString("Status"))); // convert to Status
                orderBuilder.setStopPriceText(jsonObject.getString("StopPriceText"));
                orderBuilder.setSymbol(jsonObject.getString("Symbol"));
                orderBuilder.setTimeStamp(jsonObject.getString("TimeStamp"));
                orderBuilder.setTradeAction(parseAction(jsonObject.getString("Type"))); // convert Action to enum
                orderBuilder.setUnbundledRouteFee(new BigDecimal(jsonObject.getString("UnbundledRouteFee")));
                orderBuilder.setAccount(OrderParameters.parse(jsonObject.getString("AdvancedOptions")));
                orderBuilder.setTriggeredBy(jsonObject.getString("TriggeredBy"));

                // isNull is true both for an absent key and for an explicit JSON null, so either
                // one skips the trailing-stop block.
                if (!jsonObject.isNull("TrailingStop")) {
                    AdvancedOptions.AdvancedOptionsBuilder advancedOptionsBuilder = new AdvancedOptions.AdvancedOptionsBuilder();
                    JSONObject trailingStopJson = jsonObject.getJSONObject("TrailingStop");

                    if (!trailingStopJson.isNull("Amount")) {
                        advancedOptionsBuilder.setTrailingAmount(new BigDecimal(trailingStopJson.getString("Amount")));
                        orderBuilder.setOrderType(OrderType.TrailingStopAmount);
                    }

                    // Percent is checked after Amount, so when both are present both values are
                    // stored, but the order type ends as TrailingStopPercent and overrides the
                    // type taken from the first leg.
                    if (!trailingStopJson.isNull("Percent")) {
                        advancedOptionsBuilder.setTrailingPercent(new BigDecimal(trailingStopJson.getString("Percent")));
                        orderBuilder.setOrderType(OrderType.TrailingStopPercent);
                    }

                    orderBuilder.setAdvancedOptions(advancedOptionsBuilder.build());
                }

                orderBuilder.setSequenceNumber(jsonObject.getInt("DisplayType"));

                // MinMove is optional; without it the builder keeps whatever display time it
                // already has.
                if (jsonObject.has("MinMove")) {
                    orderBuilder.setDisplayTime(jsonObject.getString("MinMove"));
                }

                // Cleared first so the order carries only the legs added below.
                orderBuilder.clearOptionLegs();

                // For stock options every leg, including the first one already used above, becomes
                // an OrderLeg; other asset types get no legs.
                if (assetType == AssetType.StockOption) {
                    for (int optionIndex = 0; optionIndex < jsonLegArray.length(); optionIndex++) {
                        JSONObject itemJSONObject = jsonLegArray.getJSONObject(optionIndex);

                        OrderLeg.OrderLegBuilder orderLegBuilder = OrderLeg.builder();
                        orderLegBuilder.bid(itemJSONObject.getString("Bid"));
                        orderLegBuilder.putOrCall(itemJSONObject.getString("PutOrCall"));
                        orderLegBuilder.strikePrice(new BigDecimal(itemJSONObject.getString("StrikePrice")));
                        orderLegBuilder.quantity(itemJSONObject.getInt("Quantity"));
                        // The ratio is the leg quantity divided by the order quantity in integer
                        // division; for example, a 10-lot leg on a 5-lot order gives 2, while 3 on
                        // 2 gives 1.
                        orderLegBuilder.ratio(itemJSONObject.getInt("Quantity") / quantity);
                        orderLegBuilder.ask(itemJSONObject.getString("Ask"));
                        orderLegBuilder.tradeAction(parseAction(itemJSONObject.getString("Type"))); // convert Type to action enum
                        orderLegBuilder.symbol(itemJSONObject.getString("Symbol"));
                        orderLegBuilder.baseSymbol(itemJSONObject.getString("BaseSymbol"));
                        // ExpireDate is read with optString, so a leg without it still parses.
                        orderLegBuilder.expireDate(itemJSONObject.optString("ExpireDate"));
                        orderLegBuilder.side(itemJSONObject.getString("Side"));

                        orderBuilder.addOptionLeg(orderLegBuilder.build());
                    }
                }
                orders.add(orderBuilder.build());
            }
            return orders;
        } catch (JSONException e) {
            // Both the log entry and the error message include the exception text, and the cause
            // is kept for the caller.
            Log.e(TAG, "parse_exception " + e.toString());
            throw new JsonErrors.ParseError("parse_exception " + e.toString(), e);
        } catch (AssetTypeFormatException formatException) {
            Log.e(TAG, "AssetTypeFormatException " + formatException.toString());
            throw new JsonErrors.ParseError("AssetTypeFormatException " + formatException.toString(), formatException);
        }
    }
}
