package unnamed

/**
 * A collection of utility methods for the [Pair] class.
 */
object Pairs {

    /**
     * Creates a [Pair] with the given values.
     */
    @JvmStatic
    fun <A, B> pairOf(first: A, second: B): Pair<A, B> {
        return Pair(first, second)
    }

}
