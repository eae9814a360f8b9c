/*
 * Bound of the type parameter of Bounded; it has no members of its own.
 */
package unnamed;

public interface BoundTarget {
}
