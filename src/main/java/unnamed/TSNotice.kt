/*
 * Notice from the login reply, filled by Gson from JSON keys and passed between components as a
 * Parcelable. The Parcel constructor reads the five strings in the same order that writeToParcel
 * writes them. Changing one order without the other would shift every field. Value equality covers
 * all five fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TSNotice(
    @SerializedName("Type") private val type: String,
    @SerializedName("ActionType") val actionType: String,
    @SerializedName("ViewLink") val viewLink: String,
    @SerializedName("ViewLinkText") val viewLinkText: String,
    @SerializedName("NoticeText") val noticeText: String
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            writeString(actionType)
            writeString(viewLink)
            writeString(viewLinkText)
            writeString(noticeText)
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is TSNotice
                && type == other.type && actionType == other.actionType
                && viewLink == other.viewLink && viewLinkText == other.viewLinkText
                && noticeText == other.noticeText
    }

    /**
     * Combines the five strings with multiplier 31, in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + actionType.hashCode()
        result = result * 31 + viewLink.hashCode()
        result = result * 31 + viewLinkText.hashCode()
        result = result * 31 + noticeText.hashCode()
        return result
    }

    override fun toString(): String {
        return "LightspeedNotice(type=" + type + ", actionType=" + actionType + ", viewLink=" + viewLink + ", viewLinkText=" + viewLinkText + ", noticeText=" + noticeText + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TSNotice> = LightspeedNoticeCreator()
    }
}
