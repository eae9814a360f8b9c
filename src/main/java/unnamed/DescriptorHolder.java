/*
 * Abstract type whose only contract is to supply a Descriptor2 through descriptor().
 */
package unnamed;

public abstract class DescriptorHolder {

    public abstract Descriptor2 descriptor();
}
