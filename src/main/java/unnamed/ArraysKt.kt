/*
 * Linear-scan array helpers: indexOf returns the first position equal to element, matching null
 * only to null, or -1 when none matches; contains checks that result against -1, and toMutableList
 * copies into a new ArrayList.
 */
package unnamed

public operator fun <T> Array<T>.contains(element: T): Boolean {
    return indexOf(element) >= 0
}

public fun <T> Array<out T>.indexOf(element: T): Int {
    if (element == null) {
        for (index in this.indices) {
            if (this[index] == null) {
                return index
            }
        }
    } else {
        for (index in this.indices) {
            if (element == this[index]) {
                return index
            }
        }
    }
    return -1
}

public fun <T> Array<out T>.toMutableList(): MutableList<T> {
    return ArrayList(ArrayCollections.asCollection(this))
}
