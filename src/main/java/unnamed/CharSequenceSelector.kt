/*
 * Wraps a character sequence as a one-argument function that returns the substring for a given
 * IntRange.
 */
package unnamed

class CharSequenceSelector(@JvmField val sequence: CharSequence) : LambdaBase<String>(1), UnaryFunction<IntRange, String> {

  override fun invoke(range: IntRange): String {
    return StringSlices.substring(this.sequence, range)
  }

}
