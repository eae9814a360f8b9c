/*
 * Copies a collection into an Object array as Collection.toArray does, trusting the iterator over
 * size(): if the collection shrinks or grows during the copy, the result holds exactly the
 * elements iterated. The first form sizes a fresh array from size(). The second fills the caller's
 * array when it is big enough, otherwise a new array of the same component type.
 */
package unnamed

/**
 * Shared zero-length result for every empty collection, so no array is allocated.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return EMPTY_ARRAY
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // The array is full: return it when the iterator is done, otherwise grow it
            if (!it.hasNext()) {
                return result
            }
            // Grow by about a half, capped just below Int.MAX_VALUE
            val preferredSize = i * 3 + 1 ushr 1
            // ushr reads i * 3 + 1 as unsigned; once the product wraps past 32 bits, preferredSize
            // drops to i or below and the fixed size is used instead.
            val newSize = if (preferredSize > i) preferredSize else {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The iterator ended before the array filled, so trim to the i elements actually read.
            return result.copyOf(i)
        }
    }
}

internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    var result: Array<Any?> = array
    val size = collection.size
    if (size == 0) {
        // For an empty collection the caller's array comes back with slot 0 set to null, marking
        // where the data ends.
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    // Reuses the caller's array when size() fits; otherwise it allocates one with the same runtime
    // component type, so the result keeps that element type.
    var r2 =
            if (size <= result.size) result
            else java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        r2[i++] = it.next()
        if (i >= r2.size) {
            // The array is full: return it when the iterator is done, otherwise grow it
            if (!it.hasNext()) {
                result = r2
                break
            }
            // Grow by about a half, capped just below Int.MAX_VALUE
            val preferredSize = i * 3 + 1 ushr 1
            val newSize = if (preferredSize > i) preferredSize else {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            r2 = r2.copyOf(newSize)
        } else if (!it.hasNext()) {
            // In the caller's array, a null after the last element marks the end; a grown or newly
            // allocated array is trimmed to i instead.
            if (r2 === result) {
                result[i] = null
            } else {
                result = r2.copyOf(i)
            }
            break
        }
    }
    return result
}
