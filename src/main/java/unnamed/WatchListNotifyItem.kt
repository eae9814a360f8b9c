/*
 * Gson-mapped notice about one watch list, with Done and Deleted flags and an attached WatchList.
 * Equality and hashing use only id and error, so items that differ in done, deleted or watchList
 * compare equal.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class WatchListNotifyItem(
        @SerializedName("ID")
        val id: String?,
        @SerializedName("Error")
        val error: ApiErrorType = ApiErrorType.None
) {
    @SerializedName("Done")
    var done = false

    @SerializedName("Deleted")
    var deleted = false

    var watchList: WatchList? = null

    /**
     * Any error other than None counts as an error.
     */
    fun hasError() = error != ApiErrorType.None

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is WatchListNotifyItem) {
            return (this.id == other.id) && (this.error == other.error)
        }
        return false
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, matching equals treating two null ids as equal.
        var result = id?.hashCode() ?: 0
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString() = "WatchListNotifyItem(id=$id, error=$error)"
}
