/*
 * Root of the BaseLoginResultHandler chain; it declares no members.
 */
package unnamed

open class RootLoginResultHandler
