/*
 * Declares a Marker callable that takes any number of nullable arguments.
 */
package unnamed

interface VarargCallable<R> : Marker {

    fun invoke(vararg args: Any?): R
}
