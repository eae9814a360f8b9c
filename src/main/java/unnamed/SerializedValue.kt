/*
 * Holds one value behind the ValueHolder interface in a Serializable wrapper, and toString returns
 * the value's own text.
 */
package unnamed

import java.io.Serializable

class SerializedValue<T>(@JvmField val storedValue: T) : Serializable, ValueHolder<T> {

  override fun getValue(): T {
    return this.storedValue
  }

  override fun toString(): String {
    return getValue().toString()
  }
}
