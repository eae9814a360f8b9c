/*
 * Rebuilds an OrderParameters from a Parcel written by OrderParameters.writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderParametersCreator implements Parcelable.Creator<OrderParameters> {
    @Override
    public OrderParameters createFromParcel(Parcel source) {
        return new OrderParameters(source);
    }

    @Override
    public OrderParameters[] newArray(int size) {
        return new OrderParameters[size];
    }
}
