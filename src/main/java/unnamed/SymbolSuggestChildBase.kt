/*
 * An open subclass of SymbolSuggestBase that adds no members of its own.
 */
package unnamed

open class SymbolSuggestChildBase : SymbolSuggestBase()
