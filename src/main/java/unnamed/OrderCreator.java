/*
 * Rebuilds Order objects from a Parcel and makes typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderCreator implements Parcelable.Creator<Order> {
    @Override
    public Order createFromParcel(Parcel source) {
        return new Order(source);
    }

    @Override
    public Order[] newArray(int size) {
        return new Order[size];
    }
}
