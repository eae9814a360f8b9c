/*
 * Open subclass of BaseCollection that adds no members of its own.
 */
package unnamed

 open class TertiaryExtendedBase : BaseCollection() {
}
