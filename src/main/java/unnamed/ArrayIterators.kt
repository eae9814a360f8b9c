/*
 * Returns an ArrayIterator that walks the given array's elements.
 */
package unnamed

fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
