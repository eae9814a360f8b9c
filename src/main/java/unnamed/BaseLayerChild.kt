/*
 * Open, empty subclass of BaseLayer that adds no members.
 */
package unnamed

open class BaseLayerChild : BaseLayer() {

}
