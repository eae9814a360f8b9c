/*
 * Rebuilds an OrderStatusResponse from a Parcel written by OrderStatusResponse.writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResponseCreator implements Parcelable.Creator<OrderStatusResponse> {
    @Override
    public OrderStatusResponse createFromParcel(Parcel source) {
        return new OrderStatusResponse(source);
    }

    @Override
    public OrderStatusResponse[] newArray(int size) {
        return new OrderStatusResponse[size];
    }
}
