/*
 * Marker subtype of ByteStreamable that declares no members of its own.
 */
package unnamed;

public interface ByteIterable extends ByteStreamable {
}
