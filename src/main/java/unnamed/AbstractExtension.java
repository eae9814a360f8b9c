/*
 * Superclass of ExtensionBase; it has no members of its own.
 */
package unnamed;

public abstract class AbstractExtension {
}
