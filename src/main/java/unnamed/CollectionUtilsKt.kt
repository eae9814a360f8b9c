package unnamed

fun <T> singletonList(element: T): List<T> =
    java.util.Collections.singletonList(element)


/**
 * Returns this array as an `Array<Any?>`, copying it unless [isExactArrayCopy] is set and
 * the array already is an `Array<Any?>`.
 */
inline fun <T> Array<out T>.copyToArrayOfAny(
    isExactArrayCopy: Boolean
): Array<Any?> =
    if (isExactArrayCopy && this.javaClass == Array<Any?>::class.java)
        @Suppress("UNCHECKED_CAST")
        this as Array<Any?>
    else
        java.util.Arrays.copyOf(this, this.size, Array<Any?>::class.java)
