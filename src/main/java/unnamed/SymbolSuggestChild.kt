/*
 * Open subclass of SymbolSuggestChildBase that adds no members of its own.
 */
package unnamed

open class SymbolSuggestChild : SymbolSuggestChildBase()
