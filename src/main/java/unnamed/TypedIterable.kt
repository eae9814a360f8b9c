package unnamed

/** An interface for any collection that can return an iterator over its contents */
interface TypedIterable<T> {
    operator fun iterator(): MutableIterator<T>
}
