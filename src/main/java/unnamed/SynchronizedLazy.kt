/*
 * Computes a value once, on first read, using double-checked locking on the given lock or on
 * itself, then drops the initializer. Serializing writes the computed value in its place.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<T>(initializer: Supplier<out T?>, lock: Any? = null) : ValueHolder<T?>, Serializable {
    private var initializer: Supplier<out T?>? = initializer
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T?
        get() {
            // Once the volatile field is set, reads skip the lock; the second check inside the
            // lock keeps two threads from both running the initializer. A null result also counts
            // as initialized.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                return _v1 as T?
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    _v2 as T?
                } else {
                    val typedValue = initializer!!.get()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override val isInitialized: Boolean
        get() = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
            if (isInitialized) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = SynchronizedValue(value)
}
