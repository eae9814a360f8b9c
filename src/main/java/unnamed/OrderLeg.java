/*
 * Immutable description of one leg of an order: instrument, quantity, price, trade action and
 * option details. Legs are built through the nested builder, which collects values that the
 * constructor copies into final fields, and are passed between Android components as a Parcelable
 * whose writer and reader must keep the same field order. Equality and hashing use only the core
 * instrument, quantity, price, action, code and precision fields, so legs differing only in
 * display name or option details count as equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class OrderLeg implements Parcelable {
    /**
     * Factory registered for the platform's Parcelable mechanism to recreate legs.
     */
    public static final Creator<OrderLeg> CREATOR = new OrderLegCreator();
    public final int quantity;
    public final String name;
    public final String description;
    public final String currency;
    public final String market;
    public final BigDecimal price;
    public final String symbol;
    public final OrderAction type;
    public final String code;
    public final int precision;
    public final String displayName;
    // Option-leg values read from the server's order legs.
    public final String bid;
    public final String ask;
    public final String putOrCall;
    public final BigDecimal strikePrice;
    public final int ratio;
    public final String baseSymbol;
    public final String expireDate;
    public final String side;

    /**
     * Mutable collector for leg values; any field never set stays 0 for ints and null for
     * references, and the built leg keeps those defaults.
     */
    public static final class OrderLegBuilder {
        public int quantity;
        public String name;
        public String description;
        public String currency;
        public String market;
        public BigDecimal price;
        public String symbol;
        public String displayName;
        public OrderAction type;
        public String code;
        public int precision;
        public String bid;
        public String ask;
        public String putOrCall;
        public BigDecimal strikePrice;
        public int ratio;
        public String baseSymbol;
        public String expireDate;
        public String side;

        public OrderLegBuilder() {
        }

        public OrderLegBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OrderLegBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public OrderLegBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public OrderLegBuilder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public OrderLegBuilder setMarket(String market) {
            this.market = market;
            return this;
        }

        public OrderLegBuilder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public OrderLegBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public OrderLegBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public OrderLegBuilder setPrecision(int precision) {
            this.precision = precision;
            return this;
        }

        public OrderLegBuilder setPrice(BigDecimal bigDecimal) {
            this.price = bigDecimal;
            return this;
        }

        public OrderLegBuilder setType(OrderAction orderAction) {
            this.type = orderAction;
            return this;
        }

        /**
         * quantity, symbol and tradeAction are aliases for setQuantity, setSymbol and setType, so
         * either naming style gives the same builder state.
         */
        public OrderLegBuilder quantity(int quantity) {
            return setQuantity(quantity);
        }

        public OrderLegBuilder symbol(String symbol) {
            return setSymbol(symbol);
        }

        public OrderLegBuilder tradeAction(OrderAction tradeAction) {
            return setType(tradeAction);
        }

        /**
         * The option values have no set-prefixed setters; each stores its argument and returns the
         * builder for chaining.
         */
        public OrderLegBuilder bid(String bid) {
            this.bid = bid;
            return this;
        }

        public OrderLegBuilder ask(String ask) {
            this.ask = ask;
            return this;
        }

        public OrderLegBuilder putOrCall(String putOrCall) {
            this.putOrCall = putOrCall;
            return this;
        }

        public OrderLegBuilder strikePrice(BigDecimal strikePrice) {
            this.strikePrice = strikePrice;
            return this;
        }

        public OrderLegBuilder ratio(int ratio) {
            this.ratio = ratio;
            return this;
        }

        public OrderLegBuilder baseSymbol(String baseSymbol) {
            this.baseSymbol = baseSymbol;
            return this;
        }

        public OrderLegBuilder expireDate(String expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public OrderLegBuilder side(String side) {
            this.side = side;
            return this;
        }

        /**
         * Each call makes a new leg from the current values; since the leg copies every field,
         * later builder changes don't alter legs already built.
         */
        public OrderLeg build() {
            return new OrderLeg(this);
        }
    }

    /**
     * Copies all nineteen builder fields without checking any, so a leg may have a null symbol,
     * price or type.
     */
    public OrderLeg(OrderLegBuilder orderLegBuilder) {
        this.quantity = orderLegBuilder.quantity;
        this.name = orderLegBuilder.name;
        this.description = orderLegBuilder.description;
        this.currency = orderLegBuilder.currency;
        this.market = orderLegBuilder.market;
        this.price = orderLegBuilder.price;
        this.symbol = orderLegBuilder.symbol;
        this.type = orderLegBuilder.type;
        this.code = orderLegBuilder.code;
        this.precision = orderLegBuilder.precision;
        this.displayName = orderLegBuilder.displayName;
        this.bid = orderLegBuilder.bid;
        this.ask = orderLegBuilder.ask;
        this.putOrCall = orderLegBuilder.putOrCall;
        this.strikePrice = orderLegBuilder.strikePrice;
        this.ratio = orderLegBuilder.ratio;
        this.baseSymbol = orderLegBuilder.baseSymbol;
        this.expireDate = orderLegBuilder.expireDate;
        this.side = orderLegBuilder.side;
    }

    public static OrderLegBuilder builder() {
        return new OrderLegBuilder();
    }

    /**
     * Getters exist only for some fields; name, description and the option values are read from
     * the public final fields.
     */
    public int getQuantity() {
        return this.quantity;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getMarket() {
        return this.market;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public OrderAction getType() {
        return this.type;
    }

    public String getCode() {
        return this.code;
    }

    public int getPrecision() {
        return this.precision;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getBaseSymbol() {
        return this.baseSymbol;
    }

    /**
     * Two legs are equal when quantity, precision, name, description, currency, market, price,
     * symbol, type and code all match; displayName, bid, ask, putOrCall, strikePrice, ratio,
     * baseSymbol, expireDate and side are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses the exact class, so an instance of a subclass never equals a plain OrderLeg.
        if (obj == null || OrderLeg.class != obj.getClass()) {
            return false;
        }
        OrderLeg other = (OrderLeg) obj;
        // Int fields are compared first; a mismatch here skips every string comparison.
        if (this.quantity != other.quantity || this.precision != other.precision) {
            return false;
        }
        String name = this.name;
        if (name == null ? other.name != null : !name.equals(other.name)) {
            return false;
        }
        String description = this.description;
        if (description == null ? other.description != null : !description.equals(other.description)) {
            return false;
        }
        String currency = this.currency;
        if (currency == null ? other.currency != null : !currency.equals(other.currency)) {
            return false;
        }
        String market = this.market;
        if (market == null ? other.market != null : !market.equals(other.market)) {
            return false;
        }
        BigDecimal price = this.price;
        // BigDecimal equality is scale-sensitive: a price of 1.0 does not equal 1.00, and their
        // hash codes differ too.
        if (price == null ? other.price != null : !price.equals(other.price)) {
            return false;
        }
        String symbol = this.symbol;
        if (symbol == null ? other.symbol != null : !symbol.equals(other.symbol)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough; two null types count
        // as equal.
        if (this.type != other.type) {
            return false;
        }
        String code = this.code;
        String otherCode = other.code;
        return code == null ? otherCode == null : code.equals(otherCode);
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 between steps and counting a
     * null as 0, so equal legs always hash alike; precision is added last without a multiplier.
     */
    @Override
    public int hashCode() {
        int quantityHash = this.quantity * 31;
        String name = this.name;
        int codeHash = 0;
        int nameHash = (quantityHash + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        int descriptionHash = (nameHash + (description != null ? description.hashCode() : 0)) * 31;
        String currency = this.currency;
        int currencyHash = (descriptionHash + (currency != null ? currency.hashCode() : 0)) * 31;
        String market = this.market;
        int marketHash = (currencyHash + (market != null ? market.hashCode() : 0)) * 31;
        BigDecimal price = this.price;
        int priceHash = (marketHash + (price != null ? price.hashCode() : 0)) * 31;
        String symbol = this.symbol;
        int symbolHash = (priceHash + (symbol != null ? symbol.hashCode() : 0)) * 31;
        OrderAction orderAction = this.type;
        // Intermediate products overflow and wrap, as Java int arithmetic does; that only changes
        // the hash value and never throws.
        int typeHash = (symbolHash * 31 + (orderAction != null ? orderAction.hashCode() : 0)) * 31;
        String code = this.code;
        if (code != null) {
            codeHash = code.hashCode();
        }
        return ((typeHash + codeHash) * 31) + this.precision;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes all nineteen fields in a fixed order that the Parcel constructor reads back one
        // for one; adding, removing or reordering a field on one side without the other misaligns
        // every later read.
        parcel.writeInt(this.quantity);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.currency);
        parcel.writeString(this.market);
        // BigDecimal is Serializable, so price and strikePrice travel as serialized objects, and a
        // null is written and read back as null.
        parcel.writeSerializable(this.price);
        parcel.writeString(this.symbol);
        OrderAction orderAction = this.type;
        // The type is stored by ordinal with -1 for null; e.g. the third constant is written as 2.
        parcel.writeInt(orderAction == null ? -1 : orderAction.ordinal());
        parcel.writeString(this.code);
        parcel.writeInt(this.precision);
        parcel.writeString(this.displayName);
        parcel.writeString(this.bid);
        parcel.writeString(this.ask);
        parcel.writeString(this.putOrCall);
        parcel.writeSerializable(this.strikePrice);
        parcel.writeInt(this.ratio);
        parcel.writeString(this.baseSymbol);
        parcel.writeString(this.expireDate);
        parcel.writeString(this.side);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public OrderLeg(Parcel parcel) {
        this.quantity = parcel.readInt();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.currency = parcel.readString();
        this.market = parcel.readString();
        this.price = (BigDecimal) parcel.readSerializable();
        this.symbol = parcel.readString();
        int readInt = parcel.readInt();
        // Maps -1 back to null and any other number to the constant at that position, so the
        // enum's constant order must be the same on the writing and reading sides.
        this.type = readInt == -1 ? null : OrderAction.values()[readInt];
        this.code = parcel.readString();
        this.precision = parcel.readInt();
        this.displayName = parcel.readString();
        this.bid = parcel.readString();
        this.ask = parcel.readString();
        this.putOrCall = parcel.readString();
        this.strikePrice = (BigDecimal) parcel.readSerializable();
        this.ratio = parcel.readInt();
        this.baseSymbol = parcel.readString();
        this.expireDate = parcel.readString();
        this.side = parcel.readString();
    }
}
