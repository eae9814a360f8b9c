/*
 * Walks an array front to back, turning an out-of-range read into NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
  var index = 0
  
  public override fun hasNext(): Boolean = index < array.size

  public override fun next(): T {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undo the increment so index stays at size.
      index--
      throw NoSuchElementException(e.message)
    }
  }
}
