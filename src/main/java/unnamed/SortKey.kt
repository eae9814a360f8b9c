/*
 * Marker interface with no members, typed by a self-comparable value type.
 */
package unnamed

interface SortKey<T : Comparable<T>>
