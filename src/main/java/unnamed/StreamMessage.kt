/*
 * One line of the watch-list stream (<root>/watchlist/stream): a list ({"ID", "WatchList"}), a
 * deletion ({"ID", "Deleted": true}), the end of the first snapshot ({"Done": true}), a message
 * ({"Message"}) or an error ({"Error", "Message"}).
 */
package unnamed

class StreamMessage(
    val id: String?,
    private val list: WatchList?,
    private val error: String?,
    private val text: String?,
    private val done: Boolean,
    val deleted: Boolean
) {
    fun isError(): Boolean = error != null

    fun status(): ApiErrorType = ApiErrorType.fromString(error)

    fun watchList(): WatchList? = list

    fun isMessage(): Boolean = error == null && list == null && text != null

    fun message(): String? = text

    fun isSnapshotEnd(): Boolean = done
}
