/*
 * Collection type that ExtendedCollection extends; it has no members of its own.
 */
package unnamed;

public interface Collection3<T> {
}
