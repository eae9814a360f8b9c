/*
 * asList delegates to ArraysUtilJVM; sortWith sorts in place only above one element.
 */
package unnamed

public fun <T> Array<T>.asList(): List<T> {
    return ArraysUtilJVM.asList(this)
}

public fun <T> Array<T>.sortWith(comparator: Comparator<in T>) {
    if (size > 1) java.util.Arrays.sort(this, comparator)
}
