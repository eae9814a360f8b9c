/*
 * Rebuilds OrderParameters objects from a Parcel and makes typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderParametersCreator implements Parcelable.Creator<OrderParameters> {
    @Override
    public OrderParameters createFromParcel(Parcel source) {
        return new OrderParameters(source);
    }

    @Override
    public OrderParameters[] newArray(int size) {
        return new OrderParameters[size];
    }
}
