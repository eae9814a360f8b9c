/*
 * Open class with no members; subclasses inherit nothing from it.
 */
package unnamed

internal open class EmptyMarker2
