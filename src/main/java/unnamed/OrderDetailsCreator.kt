/*
 * Lets Android rebuild OrderDetails from a Parcel and allocate arrays of them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

internal class OrderDetailsCreator : Parcelable.Creator<OrderDetails> {
    override fun createFromParcel(source: Parcel): OrderDetails = OrderDetails(source)
    override fun newArray(size: Int): Array<OrderDetails?> = arrayOfNulls(size)
}
