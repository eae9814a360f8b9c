/* Rebuilds an OrderCardAdapter (a trade card group) from a Parcel. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderCardAdapterCreator implements Parcelable.Creator<OrderCardAdapter> {
    @Override
    public OrderCardAdapter createFromParcel(Parcel in) {
        return new OrderCardAdapter(in, this);
    }

    @Override
    public OrderCardAdapter[] newArray(int size) {
        return new OrderCardAdapter[size];
    }
}
