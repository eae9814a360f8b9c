/*
 * An entry of a spinner whose label is a string resource.
 */
package unnamed

interface SpinnerItem {
    val labelRes: Int
}
