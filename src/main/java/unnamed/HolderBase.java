/*
 * Base of the holder classes (AbstractHolder, DefaultHolder); it has no members of its own.
 */
package unnamed;

public abstract class HolderBase {
}
