/*
 * Parcelable creator that rebuilds each ChartInterval from a Parcel through its Parcel constructor
 * and allocates null-filled ChartInterval arrays.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.ralnobex.network.response.ChartInterval

class ChartIntervalCreator : Parcelable.Creator<ChartInterval> {
    override fun createFromParcel(source: Parcel): ChartInterval {
        return ChartInterval(source)
    }

    override fun newArray(size: Int): Array<ChartInterval?> {
        return arrayOfNulls(size)
    }
}
