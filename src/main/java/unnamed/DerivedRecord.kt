/*
 * Empty open subclass of BaseRecord that adds no state or behavior.
 */
package unnamed

open class DerivedRecord : BaseRecord() {
}
