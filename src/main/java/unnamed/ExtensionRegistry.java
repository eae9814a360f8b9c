/*
 * Registry of extensions held in a map. It has a shared immutable EMPTY instance, and its default
 * comes from ExtensionRegistries.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    /**
     * Looked up once by reflection during class initialization. It is null when the protobuf
     * Extension class cannot be loaded.
     */
    public static final Class<?>    extensionClass    = findExtensionClass();
    /**
     * Holds the immutable empty map, so putting into EMPTY.extensions throws
     * UnsupportedOperationException.
     */
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public final Map<Object, Object>                                        extensions;

    public ExtensionRegistry() {
        this.extensions = new HashMap();
    }

    public ExtensionRegistry(boolean empty) {
        // The flag's value makes no difference: this constructor always installs the immutable
        // empty map.
        this.extensions = Collections.emptyMap();
    }

    public static Class<?> findExtensionClass() {
        try {
            return Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Delegates to ExtensionRegistries.getDefault.
     */
    public static ExtensionRegistry getDefault() {
        return ExtensionRegistries.getDefault();
    }

}
