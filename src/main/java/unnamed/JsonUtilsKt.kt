/*
 * Reads a string field, giving null when the key is absent or holds JSON null.
 */
package unnamed

import org.json.JSONObject

fun JSONObject.getNullableString(key: String): String? {
    return if (isNull(key)) {
        null
    } else {
        optString(key)
    }
}
