/*
 * Parcelable creator for OrderStatusResponse: reads it back through the parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderResponseCreator implements Parcelable.Creator<OrderStatusResponse> {
    @Override
    public OrderStatusResponse createFromParcel(Parcel source) {
        return new OrderStatusResponse(source, this);
    }

    @Override
    public OrderStatusResponse[] newArray(int size) {
        return new OrderStatusResponse[size];
    }
}
