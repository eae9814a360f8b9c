/*
 * Declares an open, empty base class with no members.
 */
package unnamed

open class Placeholder {

}
