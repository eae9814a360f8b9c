/*
 * Callable result producer with nested plain and mutable observer types.
 */
package unnamed

interface ResultObservable<R> : VarargCallable<R> {

    interface Observer<R> {}

    interface MutableObserver<R> : Observer<R>, ResultSource<R>
}
