/*
 * Rebuilds an AlertAction from a parcel by reading one int and indexing AlertAction.values() with
 * it, so reordering the enum changes what stored parcels decode to.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.ralnobex.MobileTrading.AlertManagerActivity

internal class AlertActionCreator : Parcelable.Creator<AlertManagerActivity.AlertAction> {
    override fun createFromParcel(source: Parcel): AlertManagerActivity.AlertAction {
        return AlertManagerActivity.AlertAction.values()[source.readInt()]
    }

    override fun newArray(size: Int): Array<AlertManagerActivity.AlertAction?> {
        return arrayOfNulls(size)
    }
}
