/*
 * Order result that Gson or a Parcel can populate, holding message, order id and status strings.
 * Its getters turn null fields into empty strings, so status checks and display text never see
 * null. isOk and isSoftReject compare the status case-insensitively. The parcel constructor must
 * read the three strings in the same order writeToParcel writes them.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralnobex.MobileTrading.R;

public class OrderStatusResponse implements OrderResponse {

	@SerializedName("Message") 	public final String message;
	@SerializedName("OrderID")	public final String orderId;
	@SerializedName("OrderStatus") public final String orderStatus;
	
	/**
	 * Ignores the creator argument and delegates to the single-argument parcel constructor.
	 */
	public OrderStatusResponse(Parcel source, OrderResponseCreator creator) {
		this(source);
	}
	
	public final String getOrderId()
	{
		return orderId == null ? "" : orderId;
	}
	
	public final String getOrderStatus()
	{
		return orderStatus == null ? "" : orderStatus;
	}

	@Override public boolean isSoftReject()
	{
		// For example, "SoftReject" and "SOFTREJECT" both count as a soft reject, while a null
		// status becomes "" and matches neither.
		return getOrderStatus().equalsIgnoreCase("softreject");
	}
	
	@Override public boolean isOk()
	{
		return getOrderStatus().equalsIgnoreCase("ok");
	}
	
	@Override public String getId() { return getOrderId(); }
	@Override public String getMessage() { return message == null ? "" : message; }
	@Override public String getStatus() { return getOrderStatus(); }

    @Override
    public String getDisplayText(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(getMessage());
        // The message always comes first. The id line is added only for a non-empty id, so message
        // "Filled" with id "123" becomes "Filled", a newline, the order-id label, a space and
        // "123".
        if(!StringUtils.isEmpty(getOrderId())) {
            builder.append("\n");
            builder.append(context.getString(R.string.order_id_));
            builder.append(" ");
            builder.append(getOrderId());
        }
        return builder.toString();
    }

    public OrderStatusResponse(String message, String orderId, String orderStatus) {
		this.message = message;
		this.orderId = orderId;
		this.orderStatus = orderStatus;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeString(orderId);
		dest.writeString(orderStatus);		
	}
	
	/**
	 * Reads message, orderId and orderStatus in the order they are written. Changing either side
	 * alone shifts every field.
	 */
	public OrderStatusResponse(Parcel source) {
		message = source.readString();
		orderId	= source.readString();
		orderStatus	= source.readString();
	}

	public static final Parcelable.Creator<OrderStatusResponse> CREATOR = new OrderResponseCreator();
}
