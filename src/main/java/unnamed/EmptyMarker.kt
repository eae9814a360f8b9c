/*
 * Declares a public interface with no members, usable as a marker type.
 */
package unnamed

interface EmptyMarker
