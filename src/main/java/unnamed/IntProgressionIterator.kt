/*
 * Iterates ints from first toward last by step and stops after it returns last. hasNext starts
 * false when the direction is empty, e.g. first 5, last 1, step 1. For 1, 3, 1 it yields 1, 2, 3.
 */
package unnamed

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {

    private val finalElement = last

    private var hasNext: Boolean = if (step > 0) first <= last else first >= last

    internal var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
