/*
 * Single-method callback that receives one value and returns nothing.
 */
package unnamed;

public interface Consumer2<T> {
    void accept(T value);
}
