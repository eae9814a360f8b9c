/*
 * Declares an internal singleton object that has no members.
 */
package unnamed

internal object EmptyValueHolder
