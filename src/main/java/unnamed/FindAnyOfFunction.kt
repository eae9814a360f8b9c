/*
 * Adapts findAnyOf to a function from text and start index to a match index and length, replacing
 * the matched delimiter with its length; no match gives null.
 */
package unnamed

internal class FindAnyOfFunction(
        private val delimiters: List<*>,
        private val ignoreCase: Boolean
) : (CharSequence, Int) -> kotlin.Pair<Int, Int>? {
    override fun invoke(charSequence: CharSequence, startIndex: Int): kotlin.Pair<Int, Int>? {
        return findAnyOf(charSequence, delimiters, startIndex, ignoreCase, false)?.let {
            kotlin.Pair(it.first, it.second.length)
        }
    }
}
