/*
 * One order of a trade card group together with the instrument it was built for; it travels in
 * the group's parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds an order and the instrument it was built for as one pair. Both are written as nested
 * parcelables, so a null in either field comes back as null.
 */
public class OrderItem implements Parcelable {
    private Order2 order;
    private Instrument instrument;

    public OrderItem(Order2 order, Instrument instrument) {
        this.order = order;
        this.instrument = instrument;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, order first and then instrument.
     * Each class's own loader is passed so its creator can be found.
     */
    public OrderItem(Parcel in) {
        order = in.readParcelable(Order2.class.getClassLoader());
        instrument = in.readParcelable(Instrument.class.getClassLoader());
    }

    public Order2 getOrder() {
        return order;
    }

    public void setOrder(Order2 order) {
        this.order = order;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the parcel constructor; otherwise each field
        // would be rebuilt from the other's bytes.
        dest.writeParcelable(order, flags);
        dest.writeParcelable(instrument, flags);
    }

    /**
     * The Parcelable framework looks this field up when it rebuilds an OrderItem, for example
     * inside a parcelled list.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
