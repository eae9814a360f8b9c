/*
 * Joins vararg calling with consuming values of the same result type.
 */
package unnamed

interface ResultSource<R> : VarargCallable<R>, Consumer<R>
