/*
 * Reads one JSON line of the watch-list stream into a StreamMessage; the list itself is read by Gson
 * under the names WatchList declares.
 */
package unnamed

import com.google.gson.Gson

class StreamMessageParser : Converter<StreamMessage> {
    override fun parse2(o: JsonObjectWrapper): StreamMessage {
        val list = if (o.has("WatchList")) Gson().fromJson(o.opt("WatchList").toString(), WatchList::class.java) else null
        return StreamMessage(
            if (o.has("ID")) o.optString("ID") else null,
            list,
            if (o.has("Error")) o.optString("Error") else null,
            if (o.has("Message")) o.optString("Message") else null,
            o.has("Done") && o.getBoolean("Done"),
            o.has("Deleted") && o.getBoolean("Deleted")
        )
    }
}
