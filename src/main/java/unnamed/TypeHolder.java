/*
 * Mutable holder for a Class of T, parameterized by an extendable message type.
 */
package unnamed;

public final class TypeHolder<M extends ExtendableMessage<M>, T> {
    public Class<T> type;
}
