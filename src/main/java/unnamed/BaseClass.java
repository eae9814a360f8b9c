/*
 * Superclass of BaseSubclass; it has no members of its own.
 */
package unnamed;

public class BaseClass {
}
