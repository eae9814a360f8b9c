/*
 * Empty open base class with no state or behavior; DerivedRecord extends it.
 */
package unnamed

open class BaseRecord {
}
