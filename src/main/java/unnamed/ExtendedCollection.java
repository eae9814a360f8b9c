/*
 * Combines Collection3 and MappedMarker and adds no members.
 */
package unnamed;

public interface ExtendedCollection<T> extends Collection3<T>, MappedMarker {
}
