/*
 * Int helpers for clamping and building ranges.
 */
package unnamed

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An empty range is rejected before clamping. For example, 5.coerceIn(1, 3) gives 3, and
    // 0.coerceIn(1, 3) gives 1.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public infix fun Int.downTo(to: Int): IntStepProgression {
    // Counts down by one, both ends included, so 3 downTo 1 covers 3, 2, 1.
    return IntStepProgression.fromClosedRange(this, to, -1)
}

public infix fun Int.until(to: Int): ClosedIntRange {
    // The end is exclusive, so the range ends at to - 1. At Int.MIN_VALUE that subtraction would
    // wrap around, so the empty range is returned instead.
    if (to <= Int.MIN_VALUE) return ClosedIntRange.EMPTY
    return ClosedIntRange(this, to - 1)
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}
