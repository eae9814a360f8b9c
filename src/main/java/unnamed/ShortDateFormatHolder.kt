/*
 * Returns a Joda formatter for the yy-MM-dd pattern whenever it is invoked.
 */
package unnamed

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object ShortDateFormatHolder : () -> DateTimeFormatter {
    override fun invoke(): DateTimeFormatter = DateTimeFormat.forPattern("yy-MM-dd")
}
