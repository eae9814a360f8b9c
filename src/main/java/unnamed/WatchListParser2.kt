/*
 * Converts one watch-list notification JSON object into a WatchListNotifyItem. parse2 logs any
 * ValidationException from parseResponse and rethrows it as Converter.ParseException2.
 * parseResponse checks for a heartbeat, then an error. Otherwise it fills id, done and deleted,
 * then builds a WatchList from the Symbols array, returning early when the id or name is blank.
 */
package unnamed

import android.util.Log
import com.ralnobex.network.response.QuoteStub
import java.util.Locale

class WatchListParser2 : Converter<WatchListNotifyItem> {

    companion object {
        private val TAG = LogHelper.makeTag(WatchListParser2::class.java)
    }

    override fun parse2(obj: JsonObjectWrapper): WatchListNotifyItem {
        try {
            return this.parseResponse(obj)
        } catch (e: ValidationException) {
            Log.e(TAG, "parse_exception " + e.toString())
            throw Converter.ParseException2("parse_exception $e", e)
        }
    }

    fun parseResponse(json: JsonObjectWrapper): WatchListNotifyItem {
        // Heartbeat messages carry no list data, so they yield an item with no id and
        // ApiErrorType.None.
        if (json.has("Heartbeat")) {
            return WatchListNotifyItem(null, ApiErrorType.None)
        }
        if (json.has("Error")) {
            val item = WatchListNotifyItem(null, parseErrorResult(json, "Error"))
            return item
        }

        val item = WatchListNotifyItem(json.optString("WatchListID"))
        item.done = json.optBoolean("Done")
        val revision = json.optInt("Revision")
        // A blank or missing id returns with only done set. deleted and watchList keep their
        // defaults.
        if (item.id.isNullOrBlank()) {
            return item
        }

        item.deleted = json.optBoolean("Deleted")
        val watchListName: String = json.optString("Name")
        // With no name, no WatchList is built, although id, done and deleted are already filled
        // in.
        if (watchListName.isBlank()) {
            return item
        }
        val dataPoints = ArrayList<QuoteStub>()
        if (json.has("Symbols")) {
            val symbols = json.getArray("Symbols")
            // The loop reads indices 0 through lastIndex inclusive. An empty array gives -1 and
            // skips the loop, and three entries give lastIndex 2, reading 0, 1 and 2.
            val lastIndex = symbols.length() - 1
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val entry = symbols.getObject(index)
                    val symbol = symbols.getObject(index).optString("Symbol")
                    // Entries without a symbol are skipped
                    if (!(symbol.isNullOrBlank())) {
                        val metadata = HashMap<String, String>()
                        if (entry.has("Metadata")) {
                            val metaData = entry.optObject("Metadata") ?: JsonObjectWrapper()
                            metaData.`object`.keys().forEach {
                                metadata[it] = metaData.getString(it)
                            }
                        }
                        // Symbols are uppercased with the default locale, so "msft" is stored as
                        // "MSFT".
                        val stub = QuoteStub.newBuilder(symbol.uppercase(Locale.getDefault())).metaData(metadata).build()
                        dataPoints.add(stub)
                    }
                    if (index == lastIndex) {
                        break
                    }
                    ++index
                }
            }
        }
        // id is non-null here because blank ids returned earlier.
        item.watchList = WatchList(item.id!!, watchListName, dataPoints, revision)
        return item
    }

    /**
     * A missing key passes null to ApiErrorType.fromString.
     */
    fun parseErrorResult(json: JsonObjectWrapper, key: String): ApiErrorType {
        val errorString = if (json.has(key)) {
            json.optString(key)
        } else {
            null
        }
        return ApiErrorType.fromString(errorString)
    }
}
