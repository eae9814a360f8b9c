/*
 * An immutable run of bytes, read by index (ByteStringIterator walks it).
 */
package unnamed;

public interface ByteResult {

    int size();

    byte get(int index);
}
