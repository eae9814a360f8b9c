/*
 * Lazy iterator that applies the transformer to each source element at the moment that element is
 * read.
 */
package unnamed

class MappedIterator<T, R>(sequence: MappedSequence<T, R>) : MutableIterator<R> {
    private val iterator: Iterator<T> = sequence.sequence.iterator()
    private val transformer: (T) -> R = sequence.transformer

    override fun hasNext(): Boolean {
        return this.iterator.hasNext()
    }

    override fun next(): R {
        return transformer.invoke(iterator.next())
    }

    /**
     * The mapped view is read-only, so removal always throws.
     */
    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
