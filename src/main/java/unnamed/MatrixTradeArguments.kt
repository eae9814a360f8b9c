/*
 * Parcelable value pairing an order type with a trade action, so both can be written to and read
 * back from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class MatrixTradeArguments (
    val orderType: OrderType,
    val tradeAction:  OrderAction): Parcelable
{
    // Reads the values in the same order writeToParcel writes them; a null or differently typed
    // value makes the cast throw.
    constructor(parcel: Parcel) : this(
            parcel.readValue(OrderType::class.java.classLoader) as OrderType,
            parcel.readValue(OrderAction::class.java.classLoader) as OrderAction)

    override fun describeContents(): Int = 0
    // The write order here must stay matched with the Parcel constructor above.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeValue(orderType)
        writeValue(tradeAction)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatrixTradeArguments> = object : Parcelable.Creator<MatrixTradeArguments> {
            override fun createFromParcel(parcel: Parcel) = MatrixTradeArguments(parcel)

            override fun newArray(size: Int): Array<MatrixTradeArguments?> = arrayOfNulls(size)
        }
    }
}
