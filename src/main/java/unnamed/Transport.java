/*
 * Interface that adds no members to ByteStreamable.
 */
package unnamed;

public interface Transport extends ByteStreamable {
}
