package unnamed

import java.io.Serializable

/**
 * @param <A> the left value type
 * @param <B> the right value type
 */
data class Pair2<A, B>(
        val left: A,
        val right: B
) : Serializable {

    override fun toString(): String {
        return "($left, $right)"
    }
}
