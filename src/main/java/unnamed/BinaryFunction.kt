/*
 * A two-argument function type that can be called with call syntax and is also a Consumer of its
 * result.
 */
package unnamed

interface BinaryFunction<in P1, in P2, out R>: Consumer<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
