/*
 * Rebuilds an OrderLeg from a Parcel written by OrderLeg.writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLegCreator implements Parcelable.Creator<OrderLeg> {
    @Override
    public OrderLeg createFromParcel(Parcel source) {
        return new OrderLeg(source);
    }

    @Override
    public OrderLeg[] newArray(int size) {
        return new OrderLeg[size];
    }
}
