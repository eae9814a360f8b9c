/*
 * Marker interface with no members, parameterized by a BoundTarget subtype.
 */
package unnamed;

public interface Bounded<T extends BoundTarget>  {
}
