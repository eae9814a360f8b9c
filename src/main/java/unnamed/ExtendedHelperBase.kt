/*
 * Open subclass of ExtendedHelper that adds no members of its own.
 */
package unnamed

open class ExtendedHelperBase : ExtendedHelper()
