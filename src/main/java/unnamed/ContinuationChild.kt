/*
 * Marker interface that extends Consumer with the same type parameter and adds no members.
 */
package unnamed

interface ContinuationChild<R> : Consumer<R> {

}
