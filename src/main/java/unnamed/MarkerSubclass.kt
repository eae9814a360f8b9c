/*
 * Empty open subclass of BaseMarker2 that adds no members.
 */
package unnamed

internal open class MarkerSubclass : BaseMarker2()
