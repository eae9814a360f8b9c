/*
 * Abstract strategy for message extensions. It checks presence on a prototype, locates read-only
 * or mutable extension sets, clears an extension, and writes or sizes a single extension entry.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Abstraction for dealing with extensions.
 */
public abstract class ExtensionSchema<T extends ExtensionDescriptor<T>> {

  public abstract boolean hasExtension(MessageLite prototype);

  public abstract void clearExtension(Object extension);
  public abstract ExtensionSet<T> findExtension(Object message);
  public abstract ExtensionSet<T> findMutableExtension(Object message);

  public abstract void serializeExtension(Writer writer, Map.Entry<?, ?> extension) throws IOException;

  public abstract int extensionSize(Map.Entry<?, ?> extension);

}
