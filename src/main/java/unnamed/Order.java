/*
 * Holds one order's text fields, money and size amounts, a quantity, two enum values and two
 * lists. An Order is created either through Builder, whose fields are copied once by the builder
 * constructor, or read back from a Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because Android parcels are read back by position. Equality and
 * hashing look at only seven of the fields, so orders that differ only in their amounts or status
 * still compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Order implements Parcelable {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an Order from a parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new OrderCreator();

    public final String title;

    public final String subtitle;

    public final BigDecimal tax;

    public final BigDecimal fee;

    public final BigDecimal shipping;

    public final BigDecimal subtotal;

    public final BigDecimal deposit;

    public final BigDecimal balance;

    public final BigDecimal credit;

    public final BigDecimal refund;

    public final Integer quantity;

    public final String code;

    public final BigDecimal weight;

    public final BigDecimal volume;

    public final BigDecimal height;

    public final BigDecimal depth;

    public final ApiErrorType status;

    public final String description;

    public final OptionType type;

    public final BigDecimal price;

    public final BigDecimal originalPrice;

    public final String currency;

    public final BigDecimal discount;

    public final ArrayList<BigDecimal> amounts;

    public final ArrayList<OptionContract> items;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Copies references, not contents. The two lists are shared with the builder, so changing them
     * through the builder after build also changes this order.
     */
    public Order(Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.code = builder.code;
        this.description = builder.description;
        this.type = builder.type;
        this.price = builder.price;
        this.originalPrice = builder.originalPrice;
        this.currency = builder.currency;
        this.discount = builder.discount;
        this.amounts = builder.amounts;
        this.items = builder.items;
        this.tax = builder.tax;
        this.fee = builder.fee;
        this.shipping = builder.shipping;
        this.subtotal = builder.subtotal;
        this.deposit = builder.deposit;
        this.balance = builder.balance;
        this.credit = builder.credit;
        this.refund = builder.refund;
        this.quantity = builder.quantity;
        this.weight = builder.weight;
        this.volume = builder.volume;
        this.height = builder.height;
        this.depth = builder.depth;
        this.status = builder.status;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong data.
     */
    public Order(Parcel input) {
        this.title = input.readString();
        this.subtitle = input.readString();
        this.code = input.readString();
        this.description = input.readString();
        int optTypePos = input.readInt();
        // Enums are stored by ordinal, with -1 meaning null. For example, a stored 2 becomes
        // values()[2]. Reordering the constants of OptionType changes what already-written
        // ordinals mean, and an ordinal past the end throws.
        this.type = optTypePos == -1 ? null : OptionType.values()[optTypePos];
        this.price = (BigDecimal) input.readSerializable();
        this.originalPrice = (BigDecimal) input.readSerializable();
        this.currency = input.readString();
        this.discount = (BigDecimal) input.readSerializable();
        // A new list is created here, so amounts is never null on this path. The builder path can
        // still leave it null, and equals treats a null list and an empty list as different.
        this.amounts = new ArrayList<>();
        input.readList(amounts, BigDecimal.class.getClassLoader());
        // Must pair with writeTypedList below and use OptionContract's own CREATOR to rebuild each
        // element.
        this.items = input.createTypedArrayList(OptionContract.CREATOR);
        this.tax = (BigDecimal) input.readSerializable();
        this.fee = (BigDecimal) input.readSerializable();
        this.shipping = (BigDecimal) input.readSerializable();
        this.subtotal = (BigDecimal) input.readSerializable();
        this.deposit = (BigDecimal) input.readSerializable();
        this.balance = (BigDecimal) input.readSerializable();
        this.credit = (BigDecimal) input.readSerializable();
        this.refund = (BigDecimal) input.readSerializable();
        // readValue is used instead of readInt so that a null quantity survives the round trip. It
        // pairs with writeValue in writeToParcel.
        this.quantity = (Integer) input.readValue(Integer.class.getClassLoader());
        this.weight = (BigDecimal) input.readSerializable();
        this.volume = (BigDecimal) input.readSerializable();
        this.height = (BigDecimal) input.readSerializable();
        this.depth = (BigDecimal) input.readSerializable();
        int statusPos = input.readInt();
        // Uses the same -1 sentinel as type. A status of null therefore comes back as null, not as
        // ApiErrorType.None.
        this.status = statusPos == -1 ? null : ApiErrorType.values()[statusPos];
    }

    public ApiErrorType getStatus() {

        return this.status;
    }

    /**
     * True for any status other than None, including null. An order whose status was explicitly
     * set to null reports that it has a status.
     */
    public boolean hasStatus() {

        return this.status != ApiErrorType.None;
    }

    /**
     * The write order here is the contract the Parcel constructor relies on. Keep the two methods
     * in step whenever a field changes.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.code);
        dest.writeString(this.description);
        // Writes -1 for a null type so the reader can tell it apart from ordinal 0.
        dest.writeInt(this.type == null ? -1 : type.ordinal());
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.originalPrice);
        dest.writeString(this.currency);
        dest.writeSerializable(this.discount);
        // writeList pairs with the readList call in the constructor, which loads the values using
        // BigDecimal's class loader.
        dest.writeList(this.amounts);
        dest.writeTypedList(this.items);
        dest.writeSerializable(this.tax);
        dest.writeSerializable(this.fee);
        dest.writeSerializable(this.shipping);
        dest.writeSerializable(this.subtotal);
        dest.writeSerializable(this.deposit);
        dest.writeSerializable(this.balance);
        dest.writeSerializable(this.credit);
        dest.writeSerializable(this.refund);
        // writeValue tags the value with its type, so a null Integer can be written safely.
        // writeInt would fail on unboxing.
        dest.writeValue(this.quantity);
        dest.writeSerializable(this.weight);
        dest.writeSerializable(this.volume);
        dest.writeSerializable(this.height);
        dest.writeSerializable(this.depth);
        // Like type, writes -1 for a null status.
        dest.writeInt(this.status == null ? -1 : status.ordinal());
    }

    /**
     * Compares only title, subtitle, code, description, type, amounts and items. Prices, totals,
     * dimensions, quantity, currency and status are ignored, so two orders differing only in price
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals an Order.
        if (obj == null || Order.class != obj.getClass()) {
            return false;
        }
        Order objOrder = (Order) obj;
        if (!(title == null ? objOrder.title == null : title.equals(objOrder.title))) {
            return false;
        }
        if (!(subtitle == null ? objOrder.subtitle == null
                : subtitle.equals(objOrder.subtitle))) {
            return false;
        }
        if (!(code == null ? objOrder.code == null
                : code.equals(objOrder.code))) {
            return false;
        }
        if (!(description == null ? objOrder.description == null
                : description.equals(objOrder.description))) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough and also handles null.
        if (type != objOrder.type) {
            return false;
        }
        // ArrayList.equals compares elements in order, using BigDecimal.equals. That check
        // includes scale, so lists holding 1.0 and 1.00 are not equal.
        if (!(amounts == null ? objOrder.amounts == null
                : amounts.equals(objOrder.amounts))) {
            return false;
        }
        return items == null ? objOrder.items == null
                : items.equals(objOrder.items);
    }

    /**
     * Hashes the same seven fields that equals compares, which keeps the two consistent. Each null
     * field contributes 0, so an order with all seven null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (amounts != null ? amounts.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    /**
     * Exposes public mutable fields as well as fluent setters, so callers can assign fields
     * directly. Every field except status starts as null.
     */
    public static final class Builder {

        public String title;

        public String subtitle;

        public BigDecimal tax;

        public BigDecimal fee;

        public BigDecimal shipping;

        public BigDecimal subtotal;

        public BigDecimal deposit;

        public BigDecimal balance;

        public BigDecimal credit;

        public BigDecimal refund;

        public Integer quantity;

        public String code;

        public BigDecimal weight;

        public BigDecimal volume;

        public BigDecimal height;

        public BigDecimal depth;

        public ApiErrorType status;

        public String description;

        public OptionType type;

        public BigDecimal price;

        public BigDecimal originalPrice;

        public String currency;

        public BigDecimal discount;

        public ArrayList<BigDecimal> amounts;

        public ArrayList<OptionContract> items;

        public Builder() {
            // Defaulting status to None means a built order reports hasStatus false unless
            // setStatus is called.
            this.status = ApiErrorType.None;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setDiscount(BigDecimal discount) {
            this.discount = discount;
            return this;
        }

        public Builder setPrice(BigDecimal price) {
            this.price = price;
            return this;
        }

        public Builder setOriginalPrice(BigDecimal originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setHeight(BigDecimal height) {
            this.height = height;
            return this;
        }

        public Builder setWeight(BigDecimal weight) {
            this.weight = weight;
            return this;
        }

        public Builder setVolume(BigDecimal volume) {
            this.volume = volume;
            return this;
        }

        public Builder setSubtotal(BigDecimal subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        public Builder setDepth(BigDecimal depth) {
            this.depth = depth;
            return this;
        }

        public Builder setFee(BigDecimal fee) {
            this.fee = fee;
            return this;
        }

        public Builder setDeposit(BigDecimal deposit) {
            this.deposit = deposit;
            return this;
        }

        public Builder setType(OptionType type) {
            this.type = type;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy. The built Order will see any later changes
         * the caller makes to it.
         */
        public Builder setAmounts(ArrayList<BigDecimal> amounts) {
            this.amounts = amounts;
            return this;
        }

        public Builder setShipping(BigDecimal shipping) {
            this.shipping = shipping;
            return this;
        }

        public Builder setBalance(BigDecimal balance) {
            this.balance = balance;
            return this;
        }

        public Builder setCredit(BigDecimal credit) {
            this.credit = credit;
            return this;
        }

        /**
         * Like setAmounts, keeps a reference to the caller's list.
         */
        public Builder setItems(ArrayList<OptionContract> items) {
            this.items = items;
            return this;
        }

        public Builder setRefund(BigDecimal refund) {
            this.refund = refund;
            return this;
        }

        public Builder setTax(BigDecimal tax) {
            this.tax = tax;
            return this;
        }

        public Builder setQuantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        /**
         * Passing null here makes hasStatus return true, and the status is written to the parcel
         * as -1.
         */
        public Builder setStatus(ApiErrorType status) {
            this.status = status;
            return this;
        }

        /**
         * Performs no validation, so any field can be null. Calling build repeatedly gives
         * separate Order objects that share the same list instances.
         */
        public Order build() {
            return new Order(this);
        }
    }
}
