/*
 * Holds display strings for one quote plus an integer, taken from an Instrument through
 * QuoteDisplay, and carries them between components as a Parcelable. The companion is the CREATOR
 * and also builds snapshots: one per Instrument, a single-item list, or a map keyed by symbol.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class QuoteSnapshot(
    val lastPrice: String,
    val lastVenue: String,
    val lastQuantity: String,
    val bidPrice: String,
    val bidSize: String,
    val askPrice: String,
    val askSize: String,
    val symbol: String,
    val name: String?,
    val description: String,
    val sequence: Int
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; only name may be null, and a null
     * for any other string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastPrice)
        parcel.writeString(lastVenue)
        parcel.writeString(lastQuantity)
        parcel.writeString(bidPrice)
        parcel.writeString(bidSize)
        parcel.writeString(askPrice)
        parcel.writeString(askSize)
        parcel.writeString(symbol)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(sequence)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<QuoteSnapshot> {

        /**
         * Skips excluded or hidden asset types; if two instruments share a symbol, the later one
         * replaces the earlier.
         */
        @JvmStatic
        fun mapQuotes(quotes: ArrayList<Instrument>): HashMap<String, QuoteSnapshot> {

            val map = HashMap<String, QuoteSnapshot>()
    
            for (quote in quotes) {
    
                if (!quote.assetType.isExcluded() && !quote.assetType.isHidden()) {
                  map.put(quote.symbol, fromQuote(quote))
                }
            }
    
            return map
        }

        fun fromQuote(quote: Instrument): QuoteSnapshot {
    
            val display = QuoteDisplay(quote)
    
            // A null last size becomes an empty string; name comes from quote.sourceCode and
            // sequence from quote.precisionCode.
            return QuoteSnapshot(
                display.last2, display.lastRoute2, display.lastSize2 ?: "", display.bidPrice2, display.bidSize2,
                display.askPrice2, display.askSize2, display.symbol3, quote.sourceCode, display.description2,
                quote.precisionCode
            )
        }

        @JvmStatic
        fun toList(quote: Instrument): java.util.ArrayList<QuoteSnapshot> {

            val list = ArrayList<QuoteSnapshot>()

            list.add(fromQuote(quote))

            return list
        }
        
        override fun createFromParcel(parcel: Parcel) = QuoteSnapshot(parcel)

        override fun newArray(size: Int): Array<QuoteSnapshot?> {
            return arrayOfNulls<QuoteSnapshot>(size)
        }
    }
}
