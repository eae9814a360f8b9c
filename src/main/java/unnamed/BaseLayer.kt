/*
 * Open, empty subclass of TertiaryExtendedBase that adds no members.
 */
package unnamed

open class BaseLayer : TertiaryExtendedBase() {

}
