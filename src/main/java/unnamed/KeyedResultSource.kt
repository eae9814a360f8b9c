/*
 * Combines a keyed function with result observation and exposes a typed observer.
 */
package unnamed

interface KeyedResultSource<T, R> : UnaryFunction<T, R>, ResultObservable<R> {

    fun getTypedObserver(): TypedObserver<T, R>
    fun get(arg: T): R

    interface TypedObserver<T, R> : ResultObservable.MutableObserver<R>, UnaryFunction<T, R>
}
