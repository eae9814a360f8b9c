/*
 * An open class that inherits RawStringsKt and adds no members of its own.
 */
package unnamed

open class SymbolSuggestBase : RawStringsKt()
