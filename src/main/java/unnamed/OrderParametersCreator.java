/*
 * Parcelable creator for OrderParameters: reads the parameter map back through the parcel constructor.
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
