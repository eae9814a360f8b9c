/*
 * Marker interface that ExtendedCollection extends; it has no members.
 */
package unnamed;

public interface MappedMarker {
}
