/*
 * Sequence view that maps each source element through the transformer lazily.
 */
package unnamed

class MappedSequence<T, R>(val sequence: EHa<T>, val transformer: (T) -> R) : EHa<R> {
    override fun iterator(): Iterator<R> {
        return MappedIterator(this)
    }
}
