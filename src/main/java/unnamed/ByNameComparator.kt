/*
 * Orders option contracts by their expiration values' natural ordering.
 */
package unnamed

object ByNameComparator : Comparator<OptionContract> {
        override fun compare(o1: OptionContract, o2: OptionContract): Int {
            return o1.expiration.compareTo(o2.expiration)
        }
    }
