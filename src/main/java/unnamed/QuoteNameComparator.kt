/*
 * Orders quotes by name through StringUtils.compare, which receives names that may be null.
 */
package unnamed

import java.util.Comparator

internal object QuoteNameComparator : Comparator<Quote> {
    override fun compare(q1: Quote, q2: Quote): Int {
       val q1name : String? = q1.name
       val q2name : String? = q2.name
       return StringUtils.compare(q1name, q2name)
    }
}
