/*
 * Gson payload holding watch lists under WatchLists. Equality and hash delegate to the list, so
 * two payloads match only when they hold equal WatchList items in the same order.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class WatchListMigrationPayload(
        @SerializedName("WatchLists")
        val watchLists: List<WatchList>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is WatchListMigrationPayload) {
            return this.watchLists == other.watchLists
        }
        return false
    }

    override fun hashCode() = watchLists.hashCode()

    override fun toString() = "WatchListMigrationPayload(watchLists=$watchLists)"
}
