/*
 * Drops the first n characters and gives an empty string when n ≥ length; a negative n throws.
 */
package unnamed

fun String.drop(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    val lastIndex = length
    val startIndex = n

    return if (startIndex >= lastIndex) "" else substring(startIndex)
}
