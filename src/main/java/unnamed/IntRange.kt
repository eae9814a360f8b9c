/*
 * Closed int range with step 1 built on IntProgression; start and endInclusive mirror first and
 * last. Every range whose first is above its last is empty, equals every other empty range and
 * hashes to -1. Otherwise, e.g., 2..5 hashes to 31*2+5 = 67.
 */
package unnamed

internal class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int
        get() = first
    override val endInclusive: Int
        get() = last
    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val empty: IntRange get() = EMPTY

        private val EMPTY = IntRange(1, 0)
    }
}
