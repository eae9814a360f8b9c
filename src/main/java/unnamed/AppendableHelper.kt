/*
 * Supplies an Appendable extension that appends one element: through the transform if one is
 * given, otherwise as text, Char or toString output.
 */
package unnamed

open class AppendableHelper : TextHelperBase() {
    companion object {
        @JvmStatic
        fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
            when {
                transform != null -> append(transform(element))
                // Only null or CharSequence elements reach this cast, so a null element is passed
                // on as a null CharSequence.
                element == null || element is CharSequence -> append(element as CharSequence?)
                element is Char -> append(element)
                else -> append(element.toString())
            }
        }
    }
}
