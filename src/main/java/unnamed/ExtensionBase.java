/*
 * Concrete subclass of AbstractExtension that adds no members of its own.
 */
package unnamed;

public class ExtensionBase extends AbstractExtension {
}
