package unnamed

/** Determine whether a character is a space. */
object WhitespaceChecker {
    @JvmStatic
    fun isWhitespaceChar(ch: Char): Boolean {
        // isWhitespace leaves out no-break spaces, which isSpaceChar covers.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
    }
}
