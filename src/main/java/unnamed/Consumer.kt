/*
 * Generic marker interface with no members, parameterised by a type R.
 */
package unnamed

interface Consumer<R> {

}
