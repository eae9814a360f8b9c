/*
 * Rebuilds a OrderGroupFragment.OrderAction from the ordinal that its writeToParcel writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderActionCreator implements Parcelable.Creator<OrderGroupFragment.OrderAction> {
    @Override
    public OrderGroupFragment.OrderAction createFromParcel(Parcel source) {
        // The int read here is used as an index into values(). A value outside the range of the
        // enum throws ArrayIndexOutOfBoundsException, so the enum's constant order must stay the
        // same.
        return OrderGroupFragment.OrderAction.values()[source.readInt()];
    }

    @Override
    public OrderGroupFragment.OrderAction[] newArray(int size) {
        return new OrderGroupFragment.OrderAction[size];
    }
}
