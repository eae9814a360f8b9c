/*
 * Converts QuoteStub lists to and from JSON with a new Gson each call. Null input returns null,
 * and parsing reads an array and then converts it to a mutable list.
 */
package unnamed

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ralnobex.network.response.QuoteStub

@Instrumented
class QuoteJsonConverter {
    fun toJson(quotes: List<QuoteStub>?): String? {
        return if (quotes == null) null else Gson().toJson(quotes)
    }

    fun fromJson2(symbols: String?): List<QuoteStub>? {
        return if (symbols == null) null else Gson().fromJson(symbols, Array<QuoteStub>::class.java).toMutableList()
    }
}
