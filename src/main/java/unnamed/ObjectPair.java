/*
 * Holds an EventHandler and any object in final fields set once by the constructor.
 */
package unnamed;

public final class ObjectPair {
    public final EventHandler first;
    public final Object second;

    public ObjectPair(final EventHandler first, final Object second) {
        this.first = first;
        this.second = second;
    }
}
