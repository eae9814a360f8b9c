/*
 * A one-argument function type that can be called with call syntax and is also a Consumer.
 */
package unnamed

interface UnaryFunction<in P1, out R>: Consumer<R> {
    operator fun invoke(p1: P1): R
}
