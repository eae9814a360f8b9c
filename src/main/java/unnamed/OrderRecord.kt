/*
 * Holds one order's display fields as strings plus a Joda date, and passes them between Android
 * components as a Parcelable. A Builder collects the fields through chained setters and creates
 * the record. The Parcel constructor and writeToParcel read and write the same nine fields in the
 * same order. CREATOR, an OrderRecordCreator, calls the Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

class OrderRecord  constructor(
    val id: String, val type: String?, val symbol: String?,
    val status: String?, val side: String?, val quantity: String?,
    val price: String?, val date: DateTime?, val note: String?
) : Parcelable {

    /**
     * Every field has a default, so build works even when no setter is called; id starts as an
     * empty string and the rest start as null.
     */
    class Builder(
        private var id: String = "",
        private var accountKey: String? = null,
        private var type: String? = null,
        private var symbol: String? = null,
        private var status: String? = null,
        private var side: String? = null,
        private var quantity: String? = null,
        private var date: DateTime? = null,
        private var note: String? = null
    ) {

        /**
         * Each setter returns this Builder through apply, so calls can be chained.
         */
        fun setSymbol(symbol: String?) = apply { this.symbol = symbol }
        fun setStatus(status: String?) = apply { this.status = status }
        fun setId(id: String) = apply { this.id = id }
        fun setQuantity(quantity: String?) = apply { this.quantity = quantity }
        fun setType(type: String?) = apply { this.type = type }
        fun setSide(side: String?) = apply { this.side = side }
        fun setAccountKey(accountKey: String?) = apply { this.accountKey = accountKey }
        fun setNote(note: String?) = apply { this.note = note }
        fun setDate(date: DateTime?) = apply { this.date = date }

        fun build() = OrderRecord(
            id,
            accountKey,
            type,
            symbol,
            status,
            side,
            quantity,
            date,
            note
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null id becomes "-1".
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "-1",
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readSerializable() as DateTime?,
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(symbol)
        dest.writeString(status)
        dest.writeString(side)
        dest.writeString(quantity)
        dest.writeString(price)
        // The date is written as a Serializable, so the Parcel constructor must read it back with
        // readSerializable at the same position.
        dest.writeSerializable(date)
        dest.writeString(note)
    }

    companion object {
        @JvmField
        val CREATOR = OrderRecordCreator()

        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
