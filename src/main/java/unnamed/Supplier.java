/*
 * Single-method source of values of type T, obtained through get.
 */
package unnamed;

/**
 *     Interface for supplier functionality
 */
public interface Supplier<T> {

    T get();
}
