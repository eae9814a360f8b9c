/*
 * An immutable pair of two values, compared, hashed and printed by their contents.
 */
package unnamed;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 */
public class Pair3<F, S> {
    public final F first;
    public final S second;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair3(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link Pair3} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     * equal
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair3)) {
            return false;
        }
        Pair3 p = (Pair3) o;
        // Both fields are checked with Wf.a; the instanceof test accepts any Pair3, whatever its
        // type arguments.
        return Wf.a(p.first, first) && Wf.a(p.second, second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects.
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counting as 0, so (a, b) and (b, a) hash alike and two
        // equal values hash to 0. Example: hashes 5 and 3 give 6.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    /**
     * Returns a string containing a concise, human-readable description of this object.
     *
     * @return a printable representation for this object.
     */
    @Override
    public String toString() {
        // Null values print as null, e.g. Pair{x null}.
        return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
    }
}
