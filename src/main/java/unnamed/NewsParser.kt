/*
 * Parses a JSON array of news items into OrderRecord objects by mapping each item's fields onto
 * the record builder's setters. A single builder is reused for every item, and each item sets
 * every field again. Side and quantity are reset to null first, because an item without images
 * would otherwise keep the previous item's image URLs. Any JSONException is logged and rethrown as
 * JsonErrors.ParseError, including one caused by a missing required field or a non-array input.
 */
package unnamed

import android.util.Log

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONException

class NewsParser : JsonErrors<List<OrderRecord>> {

    @Throws(JsonErrors.ParseError::class)
    override fun parse(`in`: String): List<OrderRecord> {
        val news = ArrayList<OrderRecord>()
        val builder = OrderRecord.newBuilder()
        try {
            val jsonArray = JSONArray(`in`)
            // The list is presized to the array length, since exactly one record is added per
            // element.
            news.ensureCapacity(jsonArray.length())
            for (i in 0 until jsonArray.length()) {
                val currentNews = jsonArray.getJSONObject(i)

                // The id, created and url fields are read with getString, so they are required and
                // a missing one raises JSONException.
                val node = currentNews.getString("id")
                builder.setId(node)

                builder.setAccountKey(currentNews.getNullableString("title"))
                builder.setType(currentNews.getNullableString("teaser"))
                builder.setStatus(currentNews.getNullableString("body"))
                builder.setSymbol(currentNews.getNullableString("author"))

                val date = parseDate(currentNews.getString("created"))

                builder.setDate(date)
                builder.setNote(currentNews.getString("url"))

                builder.setSide(null)
                builder.setQuantity(null)
                // Both has and isNull are checked, so an absent key and an explicit JSON null both
                // skip image handling.
                if(currentNews.has("image") && !currentNews.isNull("image")) {
                    val images = currentNews.getJSONArray("image")
                    for (e in 0 until images.length()) {
                        val currentImage = images.getJSONObject(e)
                        val size = currentImage.getString("size")
                        // Images with an empty size are skipped. A thumb URL goes to side and a
                        // small URL goes to quantity, and if several images share a size the last
                        // one wins.
                        if (!StringUtils.isEmpty(size)) {
                            if ("thumb" == size) {
                                builder.setSide(currentImage.getString("url"))
                            }
                            if ("small" == size) {
                                builder.setQuantity(currentImage.getString("url"))
                            }
                        }
                    }
                }

                val element = builder.build()

                news.add(element)
            }

        } catch (e: JSONException) {
            Log.e(TAG, "parse_exception $e")
            // The same message is logged under this class's tag and under the fixed GetRequest
            // tag.
            Log.e("GetRequest", "parse_exception $e")
            throw JsonErrors.ParseError(e)
        }

        return news
    }

    companion object {

        private val TAG = LogHelper.makeTag(NewsParser::class.java)
        /**
         * Matches an English day name, day of month, month name, four-digit year, 24-hour time and
         * a numeric zone offset.
         */
        private val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("EEE, d MMM yyyy HH:mm:ss Z")

        private fun parseDate(dateString: String): DateTime {
            // withLocale(Locale.US) lets the English day and month names parse whatever the device
            // locale is.
            return dateFormatter
                .withLocale(Locale.US)
                .parseDateTime(dateString)
        }
    }
}
