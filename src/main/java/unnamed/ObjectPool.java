/*
 * Pool contract: acquire an instance, release one, or release a range from an array.
 */
package unnamed;

public interface ObjectPool<T> {
    T acquire();

    boolean release(T instance);

    void releaseAll(T[] instances, int offset);
}
