package unnamed

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object ShortDateFormatHolder : Provider<DateTimeFormatter> {
    override fun get(): DateTimeFormatter = DateTimeFormat.forPattern("yy-MM-dd")
}
