/*
 * Gives the extension registry used when a caller names none: the shared empty one.
 */
package unnamed;

public final class ExtensionRegistries {

    public static ExtensionRegistry getDefault() {
        return ExtensionRegistry.EMPTY;
    }
}
