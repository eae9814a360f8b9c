/*
 * A chart bar interval: a quantity of a unit, such as 5 Minute or 1 Daily. Intervals compare by
 * value, and the chart buttons and labels show them as text.
 */
package com.ralnobex.network.response

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import unnamed.ChartIntervalCreator

data class ChartInterval(val quantity: Int, val unit: ChartIntervalUnit) : Parcelable {

    constructor(source: Parcel) : this(source.readInt(), ChartIntervalUnit.valueOf(source.readString()!!))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeString(unit.name)
    }

    /** The label of a chart, such as "5 Min", "1 Hour", "Daily". */
    fun toUserString(context: Context?): String = when (unit) {
        ChartIntervalUnit.Minute ->
            if (quantity % 60 == 0) "${quantity / 60} Hour" else "$quantity Min"
        ChartIntervalUnit.Daily -> if (quantity == 1) "Daily" else "$quantity Days"
        ChartIntervalUnit.Weekly -> if (quantity == 1) "Weekly" else "$quantity Weeks"
        ChartIntervalUnit.Monthly -> if (quantity == 1) "Monthly" else "$quantity Months"
    }

    /** The interval button's short text, such as "5m", "4h", "D", "W", "M". */
    fun toAbbreviatedUserString(context: Context?): String = when (unit) {
        ChartIntervalUnit.Minute ->
            if (quantity % 60 == 0) "${quantity / 60}h" else "${quantity}m"
        ChartIntervalUnit.Daily -> if (quantity == 1) "D" else "${quantity}D"
        ChartIntervalUnit.Weekly -> if (quantity == 1) "W" else "${quantity}W"
        ChartIntervalUnit.Monthly -> if (quantity == 1) "M" else "${quantity}M"
    }

    companion object {
        @JvmField
        val CREATOR = ChartIntervalCreator()

        val daily = ChartInterval(1, ChartIntervalUnit.Daily)
        val weekly = ChartInterval(1, ChartIntervalUnit.Weekly)
        val monthly = ChartInterval(1, ChartIntervalUnit.Monthly)
    }
}
