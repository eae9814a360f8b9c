/*
 * Orders Map entries by String key; other types fail the casts.
 */
package unnamed

class EntryKeyComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T) = compareValues(
        (a as Map.Entry<*, *>).key as String,
        (b as Map.Entry<*, *>).key as String
    )
}
