/*
 * Open subclass of AppendableHelper that adds no members of its own.
 */
package unnamed

open class ExtendedHelper : AppendableHelper()
