/*
 * Supplies the quote's value formatted as text, falling back to two dashes when formatting yields
 * null.
 */
package unnamed

class SymbolTextValue(@JvmField val quote: QuoteDisplay) : LambdaBase<String>(0), () -> String {

  override fun invoke(): String {
    val quote = this.quote
    val text: String? = quote.formatString(quote.quote.closePrice)
    return if (text != null) text else "--"
  }
}
