/*
 * Empty subclass of BaseClass that adds no members or behavior.
 */
package unnamed;

public class BaseSubclass extends BaseClass {
}
