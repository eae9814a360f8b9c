/*
 * Rebuilds OrderRecord objects from a Parcel and creates empty arrays of them for Parcelable
 * unpacking.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class OrderRecordCreator: Parcelable.Creator<OrderRecord> {
    override fun createFromParcel(source: Parcel): OrderRecord {
        return OrderRecord(source)
    }

    override fun newArray(size: Int): Array<OrderRecord?> {
        return arrayOfNulls(size)
    }
}
