/*
 * Gson-mapped watch list that serves as a Quote, with an id, a name, its symbols and a revision,
 * and it always reports itself writable. Equality and hashing use id, name, symbols and revision
 * only, so changing the mutable sortPosition never changes equality or the hash.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.ralnobex.network.response.QuoteStub
import java.util.LinkedList

class WatchList(
        @SerializedName("WatchListID")
        override val id: String,
        @SerializedName("Name")
        override val name: String,
        @SerializedName("Symbols")
        override val symbols: List<QuoteStub> = LinkedList(),
        @SerializedName("Revision")
        override val revision: Int
) : Quote {
    override val isReadOnly get() = false

    @SerializedName("sortPosition")
    @NonNullAnnotation
    var sortPosition: Int = 0

    /**
     * Alias of id, the value serialized under WatchListID.
     */
    val watchListId: String
        get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is WatchList) {
            return (this.id == other.id) && (this.name == other.name) &&
                    (this.symbols == other.symbols) && (this.revision == other.revision)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + symbols.hashCode()
        result = 31 * result + revision
        return result
    }

    override fun toString() =
            "WatchList(_watchListId=$id, _name=$name, _quotes=$symbols, _revision=$revision)"
}
