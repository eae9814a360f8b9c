package unnamed

import org.joda.time.DateTime

/**
 * Converts between epoch milliseconds and [DateTime].
 */
class DateTimeConverter {

    fun fromMillis(value: Long?): DateTime? {
        return if (value == null) null else DateTime(value)
    }

    fun toMillis(time: DateTime?): Long? {
        return time?.millis
    }
}
