/*
 * Copies a range of a byte array into a new array (ByteArrayCopier).
 */
package unnamed;

public interface ByteCopier {

    byte[] copyRange(byte[] bytes, int offset, int length);
}
