/*
 * The server's result for one placed, replaced or cancelled order (Message, OrderID, OrderStatus),
 * as the order requests read it with Gson; it parcels like OrderStatusResponse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResponse2 extends OrderStatusResponse {

    public OrderResponse2(String message, String orderId, String orderStatus) {
        super(message, orderId, orderStatus);
    }

    public OrderResponse2(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<OrderResponse2> CREATOR = new Parcelable.Creator<OrderResponse2>() {
        @Override
        public OrderResponse2 createFromParcel(Parcel source) {
            return new OrderResponse2(source);
        }

        @Override
        public OrderResponse2[] newArray(int size) {
            return new OrderResponse2[size];
        }
    };
}
