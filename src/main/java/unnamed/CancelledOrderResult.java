/*
 * The outcome of cancelling an order as the result dialog shows it: the message the screen chose
 * (cancelled or not), the order's id and the status the server gave.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelledOrderResult extends OrderStatusResponse {

    public CancelledOrderResult(String message, String orderId, String status) {
        super(message, orderId, status);
    }

    /** The creator argument is unused; it tells this constructor apart from the others. */
    public CancelledOrderResult(Parcel source, CancelledOrderResultCreator creator) {
        super(source);
    }

    public static final Parcelable.Creator<CancelledOrderResult> CREATOR = new CancelledOrderResultCreator();
}
