/*
 * Models a trading order as an immutable value that Gson fills from JSON keys, OrderBuilder copies
 * and rebuilds, and Android Parcels carry between components. To change an order, a caller starts
 * an OrderBuilder from an existing order (or from a source string), adjusts fields and legs, and
 * calls build(), which passes everything to the main constructor; that constructor fills in
 * default advanced options and empty leg arrays. writeToParcel and Order2(Parcel) must write and
 * read fields in exactly the same order, and order groups nest whole orders, so both recurse
 * through child orders. Helpers turn the time-stamp and good-till-date strings into times and pick
 * display and underlying symbols from option legs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnobex.network.response.QuoteStub;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Most getters return one field directly. getType, getSide, getRouting, getDescription and
 * getOrderIdLabel are aliases that return a field another getter also returns. The state is a set
 * of final field references set once by one of the two constructors or by Gson, so an order is
 * changed only by building a new one.
 */
public class Order2 implements OrderInterface {
    @SerializedName("AccountID")
    public final String accountId;

    @SerializedName("AccountKey")
    public final String accountKey;

    @SerializedName("Source")
    public final String source;

    @SerializedName("BuyingPowerWarning")
    public final String buyingPowerWarning;

    @SerializedName("AssetType")
    public final AssetType assetType;

    @SerializedName("CommissionFee")
    public final BigDecimal commissionFee;

    @SerializedName("ConversionRate")
    public final BigDecimal conversionRate;

    @SerializedName("Country")
    public final String country;

    @SerializedName("ExecuteQuantity")
    public final int executeQuantity;

    @SerializedName("FilledCanceled")
    public final String filledCanceled;

    @SerializedName("FilledPrice")
    public final String filledPrice;

    @SerializedName("FilledPriceText")
    public final String filledPriceText;

    @SerializedName("LimitPriceText")
    public final String limitPriceText;

    @SerializedName("OrderID")
    public final String orderId;

    @SerializedName("Originator")
    public final String originator;

    @Expose(serialize = false)
    public final String displayTime;

    @SerializedName("QuantityLeft")
    public final int quantityLeft;

    @SerializedName("RejectReason")
    public final String rejectReason;

    @SerializedName("Route")
    public final Route route;

    @SerializedName("UnbundledRouteFee")
    public final BigDecimal unbundledRouteFee;

    @SerializedName("Spread")
    public final String spread;

    @SerializedName("Status")
    public final OrderStatus status;

    @SerializedName("StatusDescription")
    public final String statusDescription;

    @SerializedName("StopPriceText")
    public final String stopPriceText;

    @SerializedName("Symbol")
    public final String symbol;

    @SerializedName("Duration")
    public final Duration duration;

    @SerializedName("ContractExpireDate")
    public final String contractExpireDate;

    @SerializedName("Denomination")
    public final String denomination;

    @SerializedName("GroupName")
    public final String groupName;

    @SerializedName("LimitPrice")
    public final String limitPrice;

    @SerializedName("OpenOrClose")
    public final String openOrClose;

    @SerializedName("Quantity")
    public final int quantity;

    @SerializedName("TimeStamp")
    public final String timeStamp;

    @SerializedName("TriggeredBy")
    public final String triggeredBy;

    @SerializedName("OrderType")
    public final OrderType orderType;

    @SerializedName("TradeAction")
    public final OrderAction tradeAction;

    @SerializedName("StopPrice")
    public final String stopPrice;

    @SerializedName("GTDDate")
    public final String gtdDate;

    @Expose(serialize = false)
    public final int sequenceNumber;

    /**
     * Starts as an empty LinkedList that both constructors only append to, so an order made by
     * either constructor has an empty list rather than null when given no groups.
     */
    @SerializedName("OSOs")
    public final List<OrderGroup> orderGroups = new LinkedList<>();

    /**
     * The main constructor swaps a null here for a default AdvancedOptions, while the Parcel
     * constructor keeps whatever value was read.
     */
    @SerializedName("AdvancedOptions")
    public final AdvancedOptions advancedOptions;

    public final OrderParameters account;

    /**
     * Both constructors turn a missing array into an empty one, so a constructed order can be
     * iterated without a null check.
     */
    @SerializedName("Legs")
    public final Leg[] legs;

    @SerializedName("OptionLegs")
    public final OrderLeg[] optionLegs;

    /**
     * Holds one leg of a multi-leg order as a symbol, trade action and quantity, and can be
     * parceled on its own. It defines no equals or hashCode, so two legs match in arraysEqual only
     * when they are the same object.
     */
    public static class Leg implements Parcelable {

        @SerializedName("Symbol")
        public final String symbol;

        @SerializedName("Quantity")
        public final int quantity;

        @SerializedName("TradeAction")
        public final OrderAction tradeAction;

        public Leg(String symbol, OrderAction tradeAction, int quantity) {
            this.symbol = symbol;
            this.tradeAction = tradeAction;
            this.quantity = quantity;
        }

        public OrderAction getTradeAction() {
            return tradeAction;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSymbol() {
            return symbol;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(symbol);
            // writeValue stores a type tag with the value, so a null trade action round-trips as
            // null too.
            dest.writeValue(tradeAction);
            dest.writeInt(quantity);
        }

        /**
         * Reads symbol, trade action and quantity in exactly the order writeToParcel wrote them;
         * reordering either side would shift every later value.
         */
        public Leg(android.os.Parcel source) {
            this.symbol = source.readString();
            tradeAction = (OrderAction)source.readValue(null);
            quantity = source.readInt();
        }

        /**
         * Order2(Parcel) reaches this creator through readParcelableArray with Leg's class loader.
         */
        public static final Creator<Leg> CREATOR = new Creator<Leg>() {
            @Override
            public Leg createFromParcel(android.os.Parcel source) {
                return new Leg(source);
            }

            @Override
            public Leg[] newArray(int size) {
                return new Leg[size];
            }
        };
    }


    /**
     * Holds a set of child orders with a group type and is serialized under the OSOs key. Each
     * child is a full Order2 that can hold groups of its own, so groups nest. The orders list is
     * raw and mutable, and getOrders hands out that same list.
     */
    public static class OrderGroup {

        @SerializedName("Orders")
        public List orders = new LinkedList();

        @SerializedName("Type")
        public OrderType2 type;


        public OrderGroup() {
        }


        /**
         * Copies the given orders into this group's own list, so later changes to the caller's
         * list do not reach the group; a null list leaves the group empty.
         */
        public OrderGroup(List<Order2> orders, OrderType2 type) {
            if (orders != null) {
                this.orders.addAll(orders);
            }
            this.type = type;
        }

        public List<Order2> getOrders() {
            return orders;
        }

        /**
         * Always returns a one-element list holding a single group of all the given orders.
         * OrderBuilder.setOrderGroups relies on this to replace any groups it held.
         */
        public static List<OrderGroup> createGroups(List<Order2> orders, OrderType2 type) {
            LinkedList<OrderGroup> groups = new LinkedList<>();
            groups.add(new OrderGroup(orders,type));
            return groups;
        }

        public OrderType2 getType2() {
            return type;
        }
    }

    public OrderLeg[] getOptionLegs() {
        return optionLegs;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getOriginator() {
        return originator;
    }

    public List<OrderGroup> getOrderGroups() {
        return orderGroups;
    }

    public int getQuantityLeft() {
        return quantityLeft;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getSource() {
        return source;
    }

    public String getSpread() {
        return spread;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getStopPriceText() {
        return stopPriceText;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Parses on every call without caching. A stamp that does not fit parseTimeStamp's pattern
     * makes Joda throw IllegalArgumentException, which propagates to the caller.
     */
    public long getTimeStampMillis() {
        return parseTimeStamp(getTimeStamp());
    }

    public AdvancedOptions getAdvancedOptions() {
        return advancedOptions;
    }

    public String getTriggeredBy() {
        return triggeredBy;
    }

    public BigDecimal getUnbundledRouteFee() {
        return unbundledRouteFee;
    }

    /**
     * Stages an Order2 for building. Every field is public, and each setter returns this so calls
     * can be chained. build() passes all fields to the main constructor. legs and optionLegs are
     * final lists that the add methods append to, and each build() turns them into fresh arrays,
     * so one builder can build several orders that share no leg arrays.
     */
    public static class OrderBuilder {
        public AdvancedOptions advancedOptions;

        public String accountId;
        public String accountKey;
        public String source;
        public String buyingPowerWarning;
        public AssetType assetType;
        public BigDecimal commissionFee;
        public BigDecimal conversionRate;
        public String country;
        public String denomination;
        public int executeQuantity;
        public String filledCanceled;
        public String filledPrice;
        public String filledPriceText;
        public String limitPriceText;
        public String orderId;
        public String originator;
        public String displayTime;
        public int quantityLeft;
        public String rejectReason;
        public Route route;
        public BigDecimal unbundledRouteFee;
        public String spread;
        public OrderStatus status;
        public String statusDescription;
        public String stopPrice;
        public String symbol;
        public Duration duration;
        public String contractExpireDate;
        public String groupName;
        public String limitPrice;
        public String openOrClose;
        public int quantity;
        public String timeStamp;
        public String triggeredBy;
        public OrderType orderType;
        public OrderAction tradeAction;
        public String stopPriceText;
        public String gtdDate;
        public int sequenceNumber;
        /**
         * Null unless copied from an order or set through setOrderGroups; the main constructor
         * turns null into an empty group list.
         */
        public List<OrderGroup> orderGroups;
        public final List<Leg> legs = new LinkedList<>();
        public final List<OrderLeg> optionLegs = new LinkedList<>();
        public OrderParameters account;

        /**
         * Leaves every other field null or zero. build() then gets the constructor's defaults: a
         * default AdvancedOptions, empty leg and option leg arrays, and no groups.
         */
        public OrderBuilder(String source) {
            this.source = source;
        }

        /**
         * Copies every field of an existing order so a caller can change a few and build a new
         * one. The group list reference is taken as is, but build() hands it to a constructor that
         * copies the groups into the new order's own list.
         */
        public OrderBuilder(Order2 order) {
            this.accountId = order.getAccountId();
            this.accountKey = order.getAccountKey();
            this.assetType = order.getAssetType();
            this.commissionFee = order.getCommissionFee();
            this.contractExpireDate = order.getContractExpireDate();
            this.conversionRate = order.getConversionRate();
            this.country = order.getCountry();
            this.denomination = order.getDenomination();
            this.duration = order.getDuration();
            this.executeQuantity = order.getExecuteQuantity();
            this.filledCanceled = order.getFilledCanceled();
            this.filledPrice = order.getFilledPrice();
            this.filledPriceText = order.getFilledPriceText();
            this.groupName = order.getGroupName();
            this.limitPrice = order.getLimitPrice();
            this.limitPriceText = order.getLimitPriceText();
            this.openOrClose = order.getOpenOrClose();
            this.orderId = order.getOrderId();
            this.originator = order.getOriginator();
            this.quantity = order.getQuantity();
            this.quantityLeft = order.getQuantityLeft();
            this.rejectReason = order.getRejectReason();
            this.route = order.getRoute();
            this.unbundledRouteFee = order.getUnbundledRouteFee();
            this.spread = order.getSpread();
            this.status = order.getStatus();
            this.statusDescription = order.getStatusDescription();
            this.symbol = order.getSymbol();
            this.timeStamp = order.getTimeStamp();
            this.triggeredBy = order.getTriggeredBy();
            this.orderType = order.getOrderType();
            this.tradeAction = order.getTradeAction();
            this.stopPrice = order.getStopPrice();
            this.stopPriceText = order.getStopPriceText();
            this.gtdDate = order.getGtdDate();
            this.sequenceNumber = order.getSequenceNumber();
            this.displayTime = order.getDisplayTime();
            this.orderGroups = order.getOrderGroups();

            if (order != null && order.getLegs() != null) {
                // Arrays.asList wraps the source array and addAll copies its elements, so later
                // adds or clears on the builder never touch the source order's array.
                legs.addAll(Arrays.asList(order.getLegs()));
            }
            if (order.getOptionLegs() != null) {
                optionLegs.addAll(Arrays.asList(order.getOptionLegs()));
            }


            this.advancedOptions = order.getAdvancedOptions();
            this.account = order.getAccount();
            this.buyingPowerWarning = order.getBuyingPowerWarning();
            this.source = order.getSource();
        }

        /**
         * Turns one leg of an order into a single-leg order. Every other field comes from the
         * order, the leg supplies the symbol, quantity and trade action, and the copied legs are
         * dropped. Option legs copied from the order stay; clearOptionLegs removes them.
         */
        public OrderBuilder(Leg leg, Order2 order) {
            this(order);
            this.symbol = leg.getSymbol();
            this.quantity = leg.getQuantity();
            this.tradeAction = leg.getTradeAction();
            // Has to come after this(order), which has just filled legs from the order; clearing
            // before that call would be undone.
            legs.clear();
        }

        /**
         * The argument order must match the constructor's parameter list exactly. Many
         * neighbouring parameters share a type (String, int or BigDecimal), so a swap still
         * compiles and quietly moves a value into the wrong field.
         */
        public Order2 build() {
            return new Order2(
                    accountId,
                    accountKey,
                    account,
                    advancedOptions,
                    assetType,
                    commissionFee,
                    contractExpireDate,
                    conversionRate,
                    country,
                    denomination,
                    duration,
                    executeQuantity,
                    filledCanceled,
                    filledPrice,
                    filledPriceText,
                    groupName,
                    limitPrice,
                    limitPriceText,
                    openOrClose,
                    orderId,
                    originator,
                    quantity,
                    quantityLeft,
                    rejectReason,
                    route,
                    unbundledRouteFee,
                    spread,
                    status,
                    statusDescription,
                    stopPrice,
                    stopPriceText,
                    symbol,
                    timeStamp,
                    triggeredBy,
                    orderType,
                    tradeAction,
                    gtdDate,
                    sequenceNumber,
                    displayTime,
                    orderGroups,
                    legs.toArray(new Leg[legs.size()]),
                    optionLegs.toArray(new OrderLeg[optionLegs.size()]),
                    buyingPowerWarning,
                    source);
        }

        public OrderBuilder setAccountId(String accountKey) {
            this.accountId = accountKey;
            return this;
        }

        public OrderBuilder setAssetType(AssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        public OrderBuilder setCommissionFee(BigDecimal commissionFee) {
            this.commissionFee = commissionFee;
            return this;
        }

        public OrderBuilder setConversionRate(BigDecimal conversionRate) {
            this.conversionRate = conversionRate;
            return this;
        }

        public OrderBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public OrderBuilder setDenomination(String denomination) {
            this.denomination = denomination;
            return this;
        }

        public OrderBuilder setExecuteQuantity(int executeQuantity) {
            this.executeQuantity = executeQuantity;
            return this;
        }

        public OrderBuilder setFilledCanceled(String filledCanceled) {
            this.filledCanceled = filledCanceled;
            return this;
        }

        public OrderBuilder setFilledPrice(String filledPrice) {
            this.filledPrice = filledPrice;
            return this;
        }

        public OrderBuilder setFilledPriceText(String filledPriceText) {
            this.filledPriceText = filledPriceText;
            return this;
        }

        public OrderBuilder setLimitPriceText(String limitPriceText) {
            this.limitPriceText = limitPriceText;
            return this;
        }

        public OrderBuilder setLimitPrice(String limitPrice) {
            this.limitPrice = limitPrice;
            return this;
        }

        public OrderBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderBuilder setOriginator(String originator) {
            this.originator = originator;
            return this;
        }

        public OrderBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OrderBuilder setTradeAction(OrderAction tradeAction) {
            this.tradeAction = tradeAction;
            return this;
        }

        public OrderBuilder setQuantityLeft(int quantityLeft) {
            this.quantityLeft = quantityLeft;
            return this;
        }

        public OrderBuilder setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
            return this;
        }

        public OrderBuilder setRoute(Route route) {
            this.route = route;
            return this;
        }

        public OrderBuilder setUnbundledRouteFee(BigDecimal unbundledRouteFee) {
            this.unbundledRouteFee = unbundledRouteFee;
            return this;
        }

        public OrderBuilder setSpread(String spread) {
            this.spread = spread;
            return this;
        }

        public OrderBuilder setStatus(OrderStatus status) {
            this.status = status;
            return this;
        }

        public OrderBuilder setStatusDescription(String statusDescription) {
            this.statusDescription = statusDescription;
            return this;
        }

        public OrderBuilder setStopPrice(String stopPrice) {
            this.stopPrice = stopPrice;
            return this;
        }

        public OrderBuilder setStopPriceText(String stopPriceText) {
            this.stopPriceText = stopPriceText;
            return this;
        }

        public OrderBuilder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public OrderBuilder setDuration(Duration duration) {
            this.duration = duration;
            return this;
        }

        public OrderBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public OrderBuilder setTriggeredBy(String triggeredBy) {
            this.triggeredBy = triggeredBy;
            return this;
        }

        public OrderBuilder setOrderType(OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        public OrderBuilder setGtdDate(String gtdDate) {
            this.gtdDate = gtdDate;
            return this;
        }

        /**
         * Replaces any existing groups with a single group built from orders and type. Passing
         * null orders gives one empty group, not an empty group list.
         */
        public OrderBuilder setOrderGroups(List<Order2> orders, OrderType2 type) {
            this.orderGroups = OrderGroup.createGroups(orders,type);
            return this;
        }


        public OrderBuilder setAdvancedOptions(AdvancedOptions advancedOptions) {
            this.advancedOptions = advancedOptions;
            return this;
        }

        public OrderBuilder setAccount(OrderParameters account) {
            this.account = account;
            return this;
        }

        /**
         * Appends rather than replaces, so on a builder copied from an order these legs go after
         * the order's own.
         */
        public OrderBuilder addLegs(List<Leg> legs) {
            this.legs.addAll(legs);
            return this;
        }

        public OrderBuilder addLeg(Leg leg) {
            this.legs.add(leg);
            return this;
        }

        /**
         * The cast truncates toward zero: 2.9 becomes 2 and -1.5 becomes -1. NaN becomes 0, and
         * values beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
         */
        public OrderBuilder setQuantityFromDouble(double quantity) {
            this.quantity = (int) quantity;
            return this;
        }

        public OrderBuilder addOptionLeg(OrderLeg optionLeg) {
            this.optionLegs.add(optionLeg);
            return this;
        }

        /**
         * No other builder method removes option legs, so this is how option legs inherited from a
         * copied order are dropped before build().
         */
        public OrderBuilder clearOptionLegs() {
            this.optionLegs.clear();
            return this;
        }

        public OrderBuilder setSequenceNumber(int sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
            return this;
        }

        public OrderBuilder setBuyingPowerWarning(String buyingPowerWarning) {
            this.buyingPowerWarning = buyingPowerWarning;
            return this;
        }

        public OrderBuilder setAccountKey(String accountId) {
            this.accountKey = accountId;
            return this;
        }

        public OrderBuilder setContractExpireDate(String contractExpireDate) {
            this.contractExpireDate = contractExpireDate;
            return this;
        }

        public OrderBuilder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public OrderBuilder setOpenOrClose(String openOrClose) {
            this.openOrClose = openOrClose;
            return this;
        }

        public OrderBuilder setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
            return this;
        }

        /**
         * The only getter on the builder; it lets callers read the staged trade action before
         * building.
         */
        public OrderAction getTradeAction() {
            return tradeAction;
        }
    }

    /**
     * Same as calling new OrderBuilder(order); the builder starts as a full copy of the order.
     */
    public static OrderBuilder toBuilder(Order2 order) {
        return new OrderBuilder(order);
    }

    // Prefers the first option leg that has a display name over the order's own symbol
    public String getDisplayedSymbol() {
        if (optionLegs != null && optionLegs.length > 0) {
            for (OrderLeg optionLeg : getOptionLegs()) {
                // Skips legs whose display name StringUtils.isEmpty reports as empty. If no leg
                // has a display name, or there are no option legs, it falls through to the order's
                // own symbol.
                if (!StringUtils.isEmpty(optionLeg.getDisplayName())) {
                    return optionLeg.getDisplayName();
                }
            }
        }
        return symbol;
    }

    /**
     * Only the account parameters decide this: true when there are none, or when they report no
     * conditional order.
     */
    public boolean isUnmanaged() {
        return account == null || !account.hasConditionalOrder();
    }

    /**
     * Builds the quote key from just the asset type and symbol; the third argument is passed as an
     * empty string.
     */
    public QuoteStub toQuoteStub() {
        return new QuoteStub(getAssetType(), getSymbol(), "");
    }

    @Override
    public OrderAction getTradeAction() {
        return tradeAction;
    }

    @Override
    public String getGtdDate() {
        return gtdDate;
    }

    public OrderParameters getAccount() {
        return account;
    }

    /**
     * The main constructor, used by OrderBuilder.build(). Besides plain assignment it applies
     * three defaults: a null advancedOptions becomes a freshly built default, null legs or
     * optionLegs become empty arrays, and null orderGroups leaves the field's empty list in place.
     * Non-null leg arrays are stored as given, not copied.
     */
    public Order2(String accountId,
                  String accountKey,
                  OrderParameters account,
                  AdvancedOptions advancedOptions,
                  AssetType assetType,
                  BigDecimal commissionFee,
                  String contractExpireDate,
                  BigDecimal conversionRate,
                  String country,
                  String denomination,
                  Duration duration,
                  int executeQuantity,
                  String filledCanceled,
                  String filledPrice,
                  String filledPriceText,
                  String groupName,
                  String limitPrice,
                  String limitPriceText,
                  String openOrClose,
                  String orderId,
                  String originator,
                  int quantity,
                  int quantityLeft,
                  String rejectReason,
                  Route route,
                  BigDecimal unbundledRouteFee, String spread,
                  OrderStatus status,
                  String statusDescription,
                  String stopPrice,
                  String stopPriceText,
                  String symbol,
                  String timeStamp,
                  String triggeredBy,
                  OrderType orderType,
                  OrderAction tradeAction,
                  String gtdDate,
                  int sequenceNumber,
                  String displayTime,
                  List<OrderGroup> orderGroups,
                  Leg[] legs,
                  OrderLeg[] optionLegs,
                  String buyingPowerWarning,
                  String source) {
        this.accountId = accountId;
        this.accountKey = accountKey;
        this.account = account;
        // Because of this default, getAdvancedOptions never returns null for an order made here,
        // and equals compares a default object rather than null.
        this.advancedOptions = advancedOptions == null ? new AdvancedOptions.AdvancedOptionsBuilder().build() : advancedOptions;
        this.assetType = assetType;
        this.commissionFee = commissionFee;
        this.contractExpireDate = contractExpireDate;
        this.conversionRate = conversionRate;
        this.country = country;
        this.denomination = denomination;
        this.duration = duration;
        this.executeQuantity = executeQuantity;
        this.filledCanceled = filledCanceled;
        this.filledPrice = filledPrice;
        this.filledPriceText = filledPriceText;
        this.groupName = groupName;
        this.limitPriceText = limitPriceText;
        this.limitPrice = limitPrice;
        this.openOrClose = openOrClose;
        this.orderId = orderId;
        this.originator = originator;
        this.quantity = quantity;
        this.quantityLeft = quantityLeft;
        this.rejectReason = rejectReason;
        this.route = route;
        this.unbundledRouteFee = unbundledRouteFee;
        this.spread = spread;
        this.status = status;
        this.statusDescription = statusDescription;
        this.stopPriceText = stopPriceText;
        this.stopPrice = stopPrice;
        this.symbol = symbol;
        this.timeStamp = timeStamp;
        this.triggeredBy = triggeredBy;
        this.orderType = orderType;
        this.tradeAction = tradeAction;
        this.gtdDate = gtdDate;
        this.sequenceNumber = sequenceNumber;
        this.displayTime = displayTime;
        // The groups are added to this order's own list, so the caller's list and the order's list
        // can change independently, though both hold the same OrderGroup objects.
        if (orderGroups != null) {
            this.orderGroups.addAll(orderGroups);
        }
        this.legs = legs == null ? new Leg[0] : legs;
        this.optionLegs = optionLegs == null ? new OrderLeg[0] : optionLegs;
        this.buyingPowerWarning = buyingPowerWarning;
        this.source = source;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getAccountKey() {
        return accountKey;
    }

    public String getBuyingPowerWarning() {
        return buyingPowerWarning;
    }

    @Override
    public AssetType getAssetType() {
        return assetType;
    }

    @Override
    public Duration getDuration() {
        return duration;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns the same field as getOrderType.
     */
    @Override
    public OrderType getType() {
        return getOrderType();
    }

    @Override
    public String getLimitPrice() {
        return limitPrice;
    }

    @Override
    public String getStopPrice() {
        return stopPrice;
    }

    /**
     * Checks the int fields first as a cheap early exit. It then compares every other field except
     * sequenceNumber, displayTime and openOrClose: type fields such as assetType and route by
     * reference, strings and BigDecimals with equals, and leg arrays through arraysEqual, which
     * ignores element order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Order2 order = (Order2) o;

        if (executeQuantity != order.executeQuantity) return false;
        if (quantity != order.quantity) return false;
        if (quantityLeft != order.quantityLeft) return false;
        if (accountId != null ? !accountId.equals(order.accountId) : order.accountId != null) return false;
        if (accountKey != null ? !accountKey.equals(order.accountKey) : order.accountKey != null) return false;
        if (assetType != order.assetType) return false;
        // BigDecimal.equals also compares scale, so fees of 1.0 and 1.00 count as different here,
        // and the same holds for conversionRate and unbundledRouteFee.
        if (commissionFee != null ? !commissionFee.equals(order.commissionFee) : order.commissionFee != null) return false;
        if (contractExpireDate != null ? !contractExpireDate.equals(order.contractExpireDate) : order.contractExpireDate != null)
            return false;
        if (conversionRate != null ? !conversionRate.equals(order.conversionRate) : order.conversionRate != null)
            return false;
        if (country != null ? !country.equals(order.country) : order.country != null) return false;
        if (denomination != null ? !denomination.equals(order.denomination) : order.denomination != null) return false;
        if (duration != order.duration) return false;
        if (filledCanceled != null ? !filledCanceled.equals(order.filledCanceled) : order.filledCanceled != null)
            return false;
        if (filledPrice != null ? !filledPrice.equals(order.filledPrice) : order.filledPrice != null) return false;
        if (filledPriceText != null ? !filledPriceText.equals(order.filledPriceText) : order.filledPriceText != null)
            return false;
        if (groupName != null ? !groupName.equals(order.groupName) : order.groupName != null) return false;
        if (gtdDate != null ? !gtdDate.equals(order.gtdDate) : order.gtdDate != null) return false;
        if (limitPrice != null ? !limitPrice.equals(order.limitPrice) : order.limitPrice != null) return false;
        if (limitPriceText != null ? !limitPriceText.equals(order.limitPriceText) : order.limitPriceText != null)
            return false;
        if (orderId != null ? !orderId.equals(order.orderId) : order.orderId != null) return false;
        if (orderType != order.orderType) return false;
        if (originator != null ? !originator.equals(order.originator) : order.originator != null) return false;
        // List equality walks both group lists in order; OrderGroup defines no equals, so groups
        // match only when they are the same objects.
        if (orderGroups != null ? !orderGroups.equals(order.orderGroups) : order.orderGroups != null) return false;
        if (!arraysEqual(legs, order.legs)) return false;
        if (!arraysEqual(optionLegs, order.optionLegs)) return false;
        if (rejectReason != null ? !rejectReason.equals(order.rejectReason) : order.rejectReason != null) return false;
        if (route != order.route) return false;
        if (spread != null ? !spread.equals(order.spread) : order.spread != null) return false;
        if (status != order.status) return false;
        if (statusDescription != null ? !statusDescription.equals(order.statusDescription) : order.statusDescription != null)
            return false;
        if (stopPrice != null ? !stopPrice.equals(order.stopPrice) : order.stopPrice != null) return false;
        if (stopPriceText != null ? !stopPriceText.equals(order.stopPriceText) : order.stopPriceText != null)
            return false;
        if (symbol != null ? !symbol.equals(order.symbol) : order.symbol != null) return false;
        if (timeStamp != null ? !timeStamp.equals(order.timeStamp) : order.timeStamp != null) return false;
        if (tradeAction != order.tradeAction) return false;
        if (triggeredBy != null ? !triggeredBy.equals(order.triggeredBy) : order.triggeredBy != null) return false;
        // This check and the two after it act together as a null-safe equals: the fees match when
        // both are null, or when both are non-null and equal.
        if (unbundledRouteFee != null && order.unbundledRouteFee != null && !unbundledRouteFee.equals(order.unbundledRouteFee))
            return false;

        if (unbundledRouteFee == null && order.unbundledRouteFee != null) {
            return false;
        }

        if (unbundledRouteFee != null && order.unbundledRouteFee == null) {
            return false;
        }
        if (advancedOptions != null ? !advancedOptions.equals(order.advancedOptions) : order.advancedOptions != null)
            return false;
        if (account != null ? !account.equals(order.account) : order.account != null) return false;
        if (buyingPowerWarning != null ? !buyingPowerWarning.equals(order.buyingPowerWarning) : order.buyingPowerWarning != null)
            return false;
        return source != null ? source.equals(order.source) : order.source == null;

    }

    /**
     * Folds fields with the usual multiply-by-31 step, counting null as 0, then folds in each leg
     * and option leg. It leaves out buyingPowerWarning, source, sequenceNumber, displayTime and
     * openOrClose. For example, accountId "A" (hash 65) and a null accountKey give 65 after the
     * first step and 31 × 65 + 0 = 2015 after the second.
     */
    @Override
    public int hashCode() {
        int result = accountId != null ? accountId.hashCode() : 0;
        result = 31 * result + (accountKey != null ? accountKey.hashCode() : 0);
        result = 31 * result + (assetType != null ? assetType.hashCode() : 0);
        result = 31 * result + (commissionFee != null ? commissionFee.hashCode() : 0);
        result = 31 * result + (contractExpireDate != null ? contractExpireDate.hashCode() : 0);
        result = 31 * result + (conversionRate != null ? conversionRate.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (denomination != null ? denomination.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + executeQuantity;
        result = 31 * result + (filledCanceled != null ? filledCanceled.hashCode() : 0);
        result = 31 * result + (filledPrice != null ? filledPrice.hashCode() : 0);
        result = 31 * result + (filledPriceText != null ? filledPriceText.hashCode() : 0);
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (limitPriceText != null ? limitPriceText.hashCode() : 0);
        result = 31 * result + (limitPrice != null ? limitPrice.hashCode() : 0);
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + quantity;
        result = 31 * result + quantityLeft;
        result = 31 * result + (rejectReason != null ? rejectReason.hashCode() : 0);
        result = 31 * result + (route != null ? route.hashCode() : 0);
        result = 31 * result + (unbundledRouteFee != null ? unbundledRouteFee.hashCode() : 0);
        result = 31 * result + (spread != null ? spread.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (statusDescription != null ? statusDescription.hashCode() : 0);
        result = 31 * result + (stopPriceText != null ? stopPriceText.hashCode() : 0);
        result = 31 * result + (stopPrice != null ? stopPrice.hashCode() : 0);
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + (timeStamp != null ? timeStamp.hashCode() : 0);
        result = 31 * result + (triggeredBy != null ? triggeredBy.hashCode() : 0);
        result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
        result = 31 * result + (tradeAction != null ? tradeAction.hashCode() : 0);
        result = 31 * result + (gtdDate != null ? gtdDate.hashCode() : 0);
        result = 31 * result + (orderGroups != null ? orderGroups.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        result = 31 * result + (advancedOptions != null ? advancedOptions.hashCode() : 0);
        // An empty array adds nothing, so it hashes the same as a null one.
        if (legs != null && legs.length > 0) {
            for (Leg leg : legs) {
                result = 31 * result + (leg != null ? leg.hashCode() : 0);
            }
        }
        if (optionLegs != null && optionLegs.length > 0) {
            for (OrderLeg anOptionLeg : optionLegs) {
                result = 31 * result + (anOptionLeg != null ? anOptionLeg.hashCode() : 0);
            }
        }
        return result;
    }


    @Override
    public Route getRoute() {
        return route;
    }

    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public String getContractExpireDate() {
        return contractExpireDate;
    }

    public BigDecimal getConversionRate() {
        return conversionRate;
    }

    public String getCountry() {
        return country;
    }

    public String getDenomination() {
        return denomination;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public int getExecuteQuantity() {
        return executeQuantity;
    }

    public String getFilledCanceled() {
        return filledCanceled;
    }

    public String getFilledPrice() {
        return filledPrice;
    }

    public String getFilledPriceText() {
        return filledPriceText;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOrderIdValue() {
        return orderId;
    }

    /**
     * getOrderId, getOrderIdValue and getOrderIdLabel all return the same orderId field.
     */
    public String getOrderIdLabel() {
        return getOrderIdValue();
    }

    /**
     * Returns the internal array itself, so writing into it changes this order.
     */
    public Leg[] getLegs() {
        return legs;
    }

    public String getLimitPriceText() {
        return limitPriceText;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getOpenOrClose() {
        return openOrClose;
    }

    /**
     * Returns the id alone, which is null for an order without one.
     */
    @Override
    public String toString() {
        return orderId;
    }

    // Same length and every element of left is found somewhere in right
    public final <T> boolean arraysEqual(T left[], T right[]) {
        if (left == null && right == null)
            return true;
        if (left == null && right != null || left != null && right == null)
            return false;
        if (left.length != right.length)
            return false;
        // From here on, both arrays are non-null and equally long.
        if (left.length == 0)
            return true;
        boolean equal;
        for (T t : left) {
            equal = false;
            for (T t1 : right) {
                // Uses each left element's equals. For Leg, which defines none, that means
                // identity: [a, b] equals [b, a], but a new Leg with the same fields as a does not
                // match a.
                if (t.equals(t1)) {
                    equal = true;
                    break;
                }
            }
            if (!equal)
                return false;
        }
        return true;
    }

    /**
     * Rebuilds orders through Order2(Parcel). That constructor also passes this creator to
     * createTypedArrayList to restore the orders inside each group.
     */
    public static final Parcelable.Creator<Order2> CREATOR = new Parcelable.Creator<Order2>() {
        @Override
        public Order2 createFromParcel(Parcel source) {
            return new Order2(source);
        }


        @Override
        public Order2[] newArray(int size) {
            return new Order2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that Order2(Parcel) reads back one for one; adding, removing
     * or moving a write without the matching read shifts every later value. Strings go through
     * writeString, and object and enum fields go through writeValue, which records a type tag and
     * handles null. Groups come last: first a count, then each group's type and its orders.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.accountKey);
        dest.writeValue(this.account);
        dest.writeValue(this.advancedOptions);
        dest.writeValue(this.assetType);
        dest.writeValue(this.commissionFee);
        dest.writeString(this.contractExpireDate);
        dest.writeValue(this.conversionRate);
        dest.writeString(this.country);
        dest.writeString(this.denomination);
        dest.writeValue(this.duration);
        dest.writeInt(this.executeQuantity);
        dest.writeString(this.filledCanceled);
        dest.writeString(this.filledPrice);
        dest.writeString(this.filledPriceText);
        dest.writeString(this.groupName);
        dest.writeString(this.limitPriceText);
        dest.writeString(this.limitPrice);
        dest.writeString(this.openOrClose);
        dest.writeString(this.orderId);
        dest.writeString(this.originator);
        dest.writeInt(this.quantity);
        dest.writeInt(this.quantityLeft);
        dest.writeString(this.rejectReason);
        dest.writeValue(this.route);
        dest.writeValue(this.unbundledRouteFee);
        dest.writeString(this.spread);
        dest.writeValue(this.status);
        dest.writeString(this.statusDescription);
        dest.writeString(this.stopPriceText);
        dest.writeString(this.stopPrice);
        dest.writeString(this.symbol);
        dest.writeString(this.timeStamp);
        dest.writeString(this.triggeredBy);
        dest.writeValue(this.orderType);
        dest.writeValue(this.tradeAction);
        dest.writeString(this.gtdDate);
        dest.writeInt(this.sequenceNumber);
        dest.writeString(this.displayTime);
        // writeParcelableArray records each element's class name with its contents, and the reader
        // resolves that name with the class loader it is given.
        dest.writeParcelableArray(this.legs, flags);
        dest.writeParcelableArray(optionLegs, flags);
        dest.writeString(buyingPowerWarning);
        dest.writeString(source);
        dest.writeInt(orderGroups.size());
        for (OrderGroup group : orderGroups) {
            dest.writeValue(group.type);
            // writeTypedList calls writeToParcel on each child order, so nested groups recurse
            // through this method.
            dest.writeTypedList(group.getOrders());
        }
    }

    /**
     * Mirrors writeToParcel field by field and in the same order.
     */
    public Order2(Parcel src) {
        this.accountId = src.readString();
        this.accountKey = src.readString();
        // account and advancedOptions are read with their own classes' loaders; the enum and
        // BigDecimal fields use readValue(null), which falls back to the default class loader.
        this.account = (OrderParameters) src.readValue(OrderParameters.class.getClassLoader());
        this.advancedOptions = (AdvancedOptions) src.readValue(AdvancedOptions.class.getClassLoader());
        this.assetType = (AssetType) src.readValue(null);
        this.commissionFee = (BigDecimal) src.readValue(null);
        this.contractExpireDate = src.readString();
        this.conversionRate = (BigDecimal) src.readValue(null);
        this.country = src.readString();
        this.denomination = src.readString();
        this.duration = (Duration) src.readValue(null);
        this.executeQuantity = src.readInt();
        this.filledCanceled = src.readString();
        this.filledPrice = src.readString();
        this.filledPriceText = src.readString();
        this.groupName = src.readString();
        this.limitPriceText = src.readString();
        this.limitPrice = src.readString();
        this.openOrClose = src.readString();
        this.orderId = src.readString();
        this.originator = src.readString();
        this.quantity = src.readInt();
        this.quantityLeft = src.readInt();
        this.rejectReason = src.readString();
        this.route = (Route) src.readValue(null);
        this.unbundledRouteFee = (BigDecimal) src.readValue(null);
        this.spread = src.readString();
        this.status = (OrderStatus) src.readValue(null);
        this.statusDescription = src.readString();
        this.stopPriceText = src.readString();
        this.stopPrice = src.readString();
        this.symbol = src.readString();
        this.timeStamp = src.readString();
        this.triggeredBy = src.readString();
        this.orderType = (OrderType) src.readValue(null);
        this.tradeAction = (OrderAction) src.readValue(null);
        this.gtdDate = src.readString();
        this.sequenceNumber = src.readInt();
        this.displayTime = src.readString();
        // readParcelableArray returns a Parcelable[] that cannot be cast to Leg[] as a whole, so
        // each element is cast into a new array. A null or empty read gives an empty array,
        // matching the main constructor.
        Parcelable[] parcelables = src.readParcelableArray(Leg.class.getClassLoader());
        if (parcelables != null && parcelables.length > 0) {
            this.legs = new Leg[parcelables.length];
            for (int i = 0; i < parcelables.length; ++i) {
                this.legs[i] = (Leg) parcelables[i];
            }
        } else {
            this.legs = new Leg[0];
        }

        // Applies the same element-by-element copy to option legs, read with OrderLeg's loader.
        parcelables = src.readParcelableArray(OrderLeg.class.getClassLoader());
        if (parcelables != null && parcelables.length > 0) {
            this.optionLegs = new OrderLeg[parcelables.length];
            for (int i = 0; i < parcelables.length; ++i) {
                this.optionLegs[i] = (OrderLeg) parcelables[i];
            }
        } else {
            this.optionLegs = new OrderLeg[0];
        }
        buyingPowerWarning = src.readString();
        source = src.readString();
        // Reads the group count that writeToParcel wrote last, then each group's type and orders;
        // a count of zero or less leaves the list empty.
        for (int groups = src.readInt(); groups > 0; groups--) {
            OrderType2 type = (OrderType2) src.readValue(null);
            // Rebuilding each child through CREATOR calls back into this constructor, so nested
            // groups come back to any depth.
            orderGroups.add(new OrderGroup(src.createTypedArrayList(CREATOR), type));
        }
    }

    // Parses a UTC time stamp and shifts it into the default time zone
    public static long parseTimeStamp(String timeStamp){
        // hh with aa is a 12-hour clock with an AM/PM marker; fixing the locale to US English
        // fixes the marker text, so the device language does not change what parses.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy hh:mm:ss aa")
                .withLocale(new Locale("en", "US"));

        DateTime dateTime = formatter.withZone(DateTimeZone.UTC).parseDateTime(timeStamp);
        // convertUTCToLocal adds the default zone's offset, so the result holds local wall-clock
        // time as UTC millis. For example, a stamp of 02:30:00 PM reads as 14:30 UTC, and in a
        // zone at UTC-5 comes back as the millis of 09:30 UTC.
        return DateTimeZone.getDefault().convertUTCToLocal(dateTime.getMillis());
    }

    /** The order's side is its trade action. */
    @Override
    public OrderAction getSide() {
        return tradeAction;
    }

    /**
     * Returns statusDescription, the same value as getStatusDescription.
     */
    @Override
    public String getDescription() {
        return statusDescription;
    }

    /** The exchange is the route's name; an order without a route has none. */
    @Override
    public String getExchange() {
        return route == null ? null : route.name();
    }

    /**
     * Returns the same field as getRoute.
     */
    public Route getRouting() {
        return route;
    }

    /** A good-till-date order's expiration date (month/day/year), or null without one. */
    @Override
    public java.util.Date getExpirationDate() {
        if (gtdDate == null || gtdDate.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
            // forward into a later date instead of failing, and text after the date is ignored;
            // only a string that does not begin with a parsable date reaches the catch.
            return new java.text.SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(gtdDate.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The date that goes with the duration: a good-till-date order's expiration date. */
    public String getDate() {
        return gtdDate;
    }

    /**
     * The symbol an option order trades on: the base symbol of its first leg that names one, else
     * the order's own symbol.
     */
    public String getUnderlyingSymbol() {
        if (optionLegs != null) {
            for (OrderLeg leg : optionLegs) {
                // The first leg with a base symbol that StringUtils.isEmpty accepts as non-empty
                // wins, and later legs are not looked at.
                if (leg != null && !StringUtils.isEmpty(leg.getBaseSymbol())) {
                    return leg.getBaseSymbol();
                }
            }
        }
        return symbol;
    }

    /**
     * Scans linearly and returns the first order whose id equals orderId, or null when the list is
     * empty or none matches. A null orderId never matches, since String.equals(null) is false.
     */
    public static Order2 findByOrderId(List<Order2> orders,String orderId){
        for (Order2 order: orders) {
            if(order.getOrderId().equals(orderId)){
                return order;
            }
        }
        return null;
    }

    /**
     * Lists confirmation states, each carrying a display label that both the public label field
     * and getLabel return.
     */
    public enum OrderConfirmation {
        ENFORCE("Enforce"),
        CONFIRMED("Confirmed"),
        PRECONFIRMED("Preconfirmed"),;

        public final String label;

        OrderConfirmation(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
