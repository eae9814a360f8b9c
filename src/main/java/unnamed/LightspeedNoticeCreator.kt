/*
 * Parcelable creator for TSNotice: rebuilds one notice from a Parcel and allocates null-filled
 * arrays of the requested size.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

internal class LightspeedNoticeCreator : Parcelable.Creator<TSNotice> {
    override fun createFromParcel(source: Parcel): TSNotice = TSNotice(source)
    override fun newArray(size: Int): Array<TSNotice?> = arrayOfNulls(size)
}
