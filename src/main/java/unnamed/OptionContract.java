/*
 * One option leg of a spread or trade: the option symbol, its expiration, strike and side (call
 * or put), the signed quantity or ratio of the leg, the underlying's alternate symbol and a note.
 * Legs travel between the option screens in Parcels and are changed through a builder.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * All fields are final; to change a leg, copy it with toBuilder, set the new values and build a
 * new contract.
 */
public class OptionContract implements Parcelable {
    public final String symbol;
    public final Date expiration;
    public final BigDecimal strikePrice;
    public final OptionType optionType;
    public final int quantity;
    public final String alternateSymbol;
    public final String notes;

    /** A leg read from a spread quote: the ratio is its quantity. */
    public OptionContract(String symbol, Date expiration, BigDecimal strikePrice, OptionType optionType, int ratio) {
        // The alternate symbol and notes stay null, and the ratio is stored as the quantity.
        this(symbol, expiration, strikePrice, optionType, ratio, null, null);
    }

    public OptionContract(String symbol, Date expiration, BigDecimal strikePrice, OptionType optionType, int quantity,
                          String alternateSymbol, String notes) {
        this.symbol = symbol;
        this.expiration = expiration;
        this.strikePrice = strikePrice;
        // A null side becomes UNKNOWN, so optionType is never null after construction;
        // writeToParcel depends on that when it calls ordinal().
        this.optionType = optionType == null ? OptionType.UNKNOWN : optionType;
        this.quantity = quantity;
        this.alternateSymbol = alternateSymbol;
        this.notes = notes;
    }

    public String getSymbol() {
        return symbol;
    }

    public Date getExpiration() {
        return expiration;
    }

    public BigDecimal getStrikePrice() {
        return strikePrice;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getAlternateSymbol() {
        return alternateSymbol;
    }

    public String getNotes() {
        return notes;
    }

    public static OptionContractBuilder builder() {
        return new OptionContractBuilder();
    }

    public static OptionContractBuilder toBuilder(OptionContract contract) {
        return new OptionContractBuilder(contract);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionContract that = (OptionContract) o;
        // Strikes compare by value with compareTo, so 50 and 50.00 match even though
        // BigDecimal.equals would reject them for their different scales; two null strikes also
        // match.
        return quantity == that.quantity
                && Objects.equals(symbol, that.symbol)
                && Objects.equals(expiration, that.expiration)
                && (strikePrice == null ? that.strikePrice == null
                    : that.strikePrice != null && strikePrice.compareTo(that.strikePrice) == 0)
                && optionType == that.optionType
                && Objects.equals(alternateSymbol, that.alternateSymbol)
                && Objects.equals(notes, that.notes);
    }

    @Override
    public int hashCode() {
        // Trailing zeros are stripped so that strikes equal under compareTo hash alike: 50, 50.0
        // and 50.00 all become 5E+1 before hashing.
        return Objects.hash(symbol, expiration,
                strikePrice == null ? null : strikePrice.stripTrailingZeros(), optionType, quantity, alternateSymbol, notes);
    }

    @Override
    public String toString() {
        // Prints only the symbol and quantity, so legs that print alike may still differ in other
        // fields.
        return "OptionContract(" + symbol + ", " + quantity + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes here and the reads in CREATOR must stay in the same order; a field added to
        // one must go at the same place in the other.
        dest.writeString(symbol);
        // A null expiration is sent as Long.MIN_VALUE, which CREATOR turns back into null.
        dest.writeLong(expiration == null ? Long.MIN_VALUE : expiration.getTime());
        // Serialization keeps BigDecimal's scale, so 50.00 comes back as 50.00 rather than 50; a
        // null strike comes back null.
        dest.writeSerializable(strikePrice);
        // The side travels as its ordinal, so writer and reader rely on the OptionType constants
        // keeping one order; reordering them changes which side a parcel decodes to.
        dest.writeInt(optionType.ordinal());
        dest.writeInt(quantity);
        dest.writeString(alternateSymbol);
        dest.writeString(notes);
    }

    public static final Creator<OptionContract> CREATOR = new Creator<OptionContract>() {
        @Override
        public OptionContract createFromParcel(Parcel in) {
            String symbol = in.readString();
            long time = in.readLong();
            BigDecimal strike = (BigDecimal) in.readSerializable();
            // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
            OptionType type = OptionType.values()[in.readInt()];
            int quantity = in.readInt();
            String alternateSymbol = in.readString();
            String notes = in.readString();
            return new OptionContract(symbol, time == Long.MIN_VALUE ? null : new Date(time), strike, type,
                    quantity, alternateSymbol, notes);
        }

        @Override
        public OptionContract[] newArray(int size) {
            return new OptionContract[size];
        }
    };

    /**
     * Starts with side UNKNOWN and quantity 0; build hands every field to the full constructor, so
     * a null side set here still ends up UNKNOWN.
     */
    public static class OptionContractBuilder {
        private String symbol;
        private Date expiration;
        private BigDecimal strikePrice;
        private OptionType optionType = OptionType.UNKNOWN;
        private int quantity;
        private String alternateSymbol;
        private String notes;

        public OptionContractBuilder() {
        }

        /**
         * Copies each field by reference, so the new builder shares the contract's Date and
         * BigDecimal objects.
         */
        public OptionContractBuilder(OptionContract contract) {
            symbol = contract.symbol;
            expiration = contract.expiration;
            strikePrice = contract.strikePrice;
            optionType = contract.optionType;
            quantity = contract.quantity;
            alternateSymbol = contract.alternateSymbol;
            notes = contract.notes;
        }

        /** An option symbol names its call or put: the leg takes it unless a side was set. */
        public OptionContractBuilder setSymbol(String symbol) {
            this.symbol = symbol;
            // Only an UNKNOWN side is replaced. Calling setOptionType(PUT) and then setSymbol
            // keeps PUT, while calling setSymbol and then setOptionType lets the later call
            // overwrite the parsed side. A builder from toBuilder already has a side unless that
            // side was UNKNOWN.
            if (optionType == OptionType.UNKNOWN) {
                optionType = SymbolHelper.parseOptionType(symbol);
            }
            return this;
        }

        public OptionContractBuilder setExpiration(Date expiration) {
            this.expiration = expiration;
            return this;
        }

        public OptionContractBuilder setStrikePrice(BigDecimal strikePrice) {
            this.strikePrice = strikePrice;
            return this;
        }

        public OptionContractBuilder setOptionType(OptionType optionType) {
            // Always overwrites, even a side parsed from the symbol.
            this.optionType = optionType;
            return this;
        }

        public OptionContractBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OptionContractBuilder setAlternateSymbol(String alternateSymbol) {
            this.alternateSymbol = alternateSymbol;
            return this;
        }

        public OptionContractBuilder setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        public OptionContract build() {
            return new OptionContract(symbol, expiration, strikePrice, optionType, quantity, alternateSymbol, notes);
        }
    }
}
