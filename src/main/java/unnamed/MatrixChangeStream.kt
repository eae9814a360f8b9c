/*
 * Opens a stream of matrix price changes for a symbol and parses each JSON record into a
 * QuoteRecord. open builds the URL, initializes the request with QuoteParser and starts it at
 * once. openWithRange only initializes, so its caller must start the stream. Both URLs share a
 * base with interval 100 and limit 50, and the range form adds min and max bounds.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.ralnobex.network.TSNetwork
import java.math.BigDecimal

class MatrixChangeStream : StreamRequest<QuoteRecord>() {

    interface Listener : StreamRequest.StreamListener<QuoteRecord>

    fun open(context: Context, symbol: String, listener: Listener) {
        init(context, buildUrl(symbol), QuoteParser(), listener)
        start()
    }

    fun openWithRange(context: Context, symbol: String, lower: BigDecimal?, upper: BigDecimal?, listener: Listener) {
        init(context, buildRangeUrl(symbol, lower, upper), QuoteParser(), listener)
    }

    private fun buildBaseUri(symbol: String): Uri.Builder {
        return TSNetwork.getApiV2Builder()
                .appendEncodedPath("stream")
                .appendEncodedPath("matrix")
                .appendEncodedPath("changes")
                .appendEncodedPath(symbol)
                .appendQueryParameter("interval", "100")
                .appendQueryParameter("limit", "50")
    }

    fun buildUrl(symbol: String): String {
        val builder = buildBaseUri(symbol)

        return builder.build().toString()
    }

    fun buildRangeUrl(symbol: String, lower: BigDecimal?, upper: BigDecimal?): String {
        val builder = buildBaseUri(symbol)

        // Bounds are added only as a pair; if either is null, the URL equals buildUrl's. E.g. 10.5
        // and 12 add min=10.5 and max=12.
        if (lower != null && upper != null) {
            builder.appendQueryParameter("min", lower.toString())
            builder.appendQueryParameter("max", upper.toString())
        }

        return builder.build().toString()
    }

    override fun getAcceptType(): String {
        return "application/vnd.ralnobex.streams.v2+json"
    }

    /**
     * Maps one JSON object to a QuoteRecord. Each field missing from the object becomes null,
     * except Error, which is passed to ApiErrorType.fromString even when missing.
     */
    internal class QuoteParser : Converter<QuoteRecord> {
        @Throws(Converter.ParseException2::class)
        override fun parse2(jsonObject: JsonObjectWrapper): QuoteRecord? {
            return QuoteRecord(
                    optDecimal(jsonObject, "Price"),
                    optInteger(jsonObject, "BidSize"),
                    optInteger(jsonObject, "AskSize"),
                    optBoolean(jsonObject, "IsLast"),
                    optBoolean(jsonObject, "IsOpen"),
                    optBoolean(jsonObject, "IsHigh"),
                    optBoolean(jsonObject, "IsLow"),
                    optBoolean(jsonObject, "IsClose"),
                    optBoolean(jsonObject, "InDayRange"),
                    optBoolean(jsonObject, "IsCenter"),
                    optBoolean(jsonObject, "Done"),
                    optStatus(jsonObject, "Error"),
                    optString(jsonObject, "Message")
            )
        }

        private fun optBoolean(json: JsonObjectWrapper, name: String): Boolean? {
            return if (!json.has(name)) {
                null
            } else {
                json.getBoolean(name)
            }
        }

        private fun optDecimal(json: JsonObjectWrapper, name: String): BigDecimal? {
            return if (!json.has(name)) {
                null
            } else {
                // Price is read as a string and parsed into a BigDecimal, which keeps its exact
                // decimal digits; a non-numeric string makes the constructor throw
                // NumberFormatException.
                BigDecimal(json.getString(name))
            }
        }

        private fun optInteger(json: JsonObjectWrapper, name: String): Int? {
            return if (!json.has(name)) {
                null
            } else {
                json.getInt(name)
            }
        }

        private fun optString(json: JsonObjectWrapper, name: String): String? {
            return if (!json.has(name)) {
                null
            } else {
                json.getString(name) as String
            }
        }

        private fun optStatus(json: JsonObjectWrapper, name: String): ApiErrorType {
            // A missing Error key passes null, so fromString alone decides the status of a record
            // without one.
            val value = if (json.has(name) == false) null else json.getString(name)

            return ApiErrorType.fromString(value)
        }
    }

    companion object {
        private val TAG = LogHelper.makeTag(MatrixChangeStream::class.java)
    }
}
