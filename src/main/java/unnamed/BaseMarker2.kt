/*
 * Empty open class with no members; MarkerSubclass extends it.
 */
package unnamed

internal open class BaseMarker2
