/*
 * A leg picked in the option chain and shown as a pill: the option symbol and its readable name,
 * call or put, strike, expiration and term as the pill shows them, and the signed quantity
 * (negative when sold). Pills travel in Parcels; a leg is changed through toBuilder.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Two legs are equal when all seven fields match, with the strike compared by numeric value, so a
 * strike of 400 and one of 400.00 count as the same leg.
 */
public class OptionLeg implements Parcelable {
    /**
     * The Parcelable framework finds this static field by its name when it rebuilds a leg from a
     * Parcel.
     */
    public static final Creator<OptionLeg> CREATOR = new OptionLegCreator();

    public final String symbol;
    public final String displayName;
    public final OrderType optionType;
    public final BigDecimal strikePrice;
    public final String expirationDate;
    public final String term;
    public final int quantity;

    public OptionLeg(String symbol, String displayName, OrderType optionType, BigDecimal strikePrice,
                     String expirationDate, String term, int quantity) {
        this.symbol = symbol;
        this.displayName = displayName;
        // A null type is stored as UNKNOWN, so writeToParcel can always call ordinal() and equals
        // can compare the type with ==.
        this.optionType = optionType == null ? OrderType.UNKNOWN : optionType;
        this.strikePrice = strikePrice;
        this.expirationDate = expirationDate;
        this.term = term;
        this.quantity = quantity;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one must be
     * made to the other. The type comes back from its ordinal, so the constant order of OrderType
     * must be the same for the writer and the reader.
     */
    public OptionLeg(Parcel in) {
        this.symbol = in.readString();
        this.displayName = in.readString();
        this.optionType = OrderType.values()[in.readInt()];
        this.strikePrice = (BigDecimal) in.readSerializable();
        this.expirationDate = in.readString();
        this.term = in.readString();
        this.quantity = in.readInt();
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDisplayName() {
        return displayName;
    }

    public OrderType getOptionType() {
        return optionType;
    }

    public BigDecimal getStrikePrice() {
        return strikePrice;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getTerm() {
        return term;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * A quantity of zero does not count as short.
     */
    public boolean isShort() {
        return quantity < 0;
    }

    /** The same option contract, whichever side. */
    public boolean isSameContract(OptionLeg other) {
        return other != null && Objects.equals(symbol, other.symbol);
    }

    /** The same contract on the same side (bought or sold). */
    public boolean isSameAs(OptionLeg other) {
        // Quantities 2 and -1 on the same symbol are the same contract but not the same leg. A
        // quantity of zero counts as the bought side.
        return isSameContract(other) && (quantity < 0) == (other.quantity < 0);
    }

    /**
     * Starts a builder with all seven fields copied from the leg. The leg itself cannot change,
     * because its fields are final, so build() gives a new leg.
     */
    public static Builder toBuilder(OptionLeg leg) {
        return new Builder(leg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OptionLeg)) return false;
        OptionLeg other = (OptionLeg) o;
        // The strike is compared with compareTo instead of equals, because BigDecimal.equals also
        // compares scale and would treat 400 and 400.00 as different.
        return quantity == other.quantity && optionType == other.optionType
                && Objects.equals(symbol, other.symbol)
                && Objects.equals(displayName, other.displayName)
                && (strikePrice == null ? other.strikePrice == null
                    : other.strikePrice != null && strikePrice.compareTo(other.strikePrice) == 0)
                && Objects.equals(expirationDate, other.expirationDate)
                && Objects.equals(term, other.term);
    }

    @Override
    public int hashCode() {
        // The strike is hashed after stripTrailingZeros, so 400.00 and 400 hash alike and hashCode
        // agrees with equals.
        return Objects.hash(symbol, displayName, optionType,
                strikePrice == null ? null : strikePrice.stripTrailingZeros(), expirationDate, term, quantity);
    }

    /** The pill's text: the readable name, else the symbol. */
    @Override
    public String toString() {
        // When the name is null or empty, the symbol is shown; when both are null, this returns
        // null.
        return displayName != null && !displayName.isEmpty() ? displayName : symbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(displayName);
        // The type is written as its ordinal; the Parcel constructor maps it back through
        // OrderType.values().
        dest.writeInt(optionType.ordinal());
        dest.writeSerializable(strikePrice);
        dest.writeString(expirationDate);
        dest.writeString(term);
        dest.writeInt(quantity);
    }

    /**
     * A builder made with the no-argument constructor starts with null fields and quantity 0.
     * Building it without setters gives a leg of type UNKNOWN with no symbol.
     */
    public static class Builder {
        private String symbol;
        private String displayName;
        private OrderType optionType;
        private BigDecimal strikePrice;
        private String expirationDate;
        private String term;
        private int quantity;

        public Builder() {
        }

        /**
         * The leg must not be null, because each of its fields is read directly.
         */
        public Builder(OptionLeg leg) {
            symbol = leg.symbol;
            displayName = leg.displayName;
            optionType = leg.optionType;
            strikePrice = leg.strikePrice;
            expirationDate = leg.expirationDate;
            term = leg.term;
            quantity = leg.quantity;
        }

        public Builder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setOptionType(OrderType optionType) {
            this.optionType = optionType;
            return this;
        }

        public Builder setStrikePrice(BigDecimal strikePrice) {
            this.strikePrice = strikePrice;
            return this;
        }

        public Builder setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        public Builder setTerm(String term) {
            this.term = term;
            return this;
        }

        public Builder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OptionLeg build() {
            // Goes through the public constructor, so a null type set here still becomes UNKNOWN.
            return new OptionLeg(symbol, displayName, optionType, strikePrice, expirationDate, term, quantity);
        }
    }
}
