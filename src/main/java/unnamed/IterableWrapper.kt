/*
 * Lets a Sequence be used wherever an Iterable is expected.
 */
package unnamed

class IterableWrapper<T>(val source: Sequence<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = source.iterator()
}
