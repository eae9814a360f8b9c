/*
 * The descriptor that DescriptorHolder supplies; it has no members of its own.
 */
package unnamed;

public interface Descriptor2 {
}
