/* Something a transport can stream bytes through; Transport extends it. */
package unnamed;

public interface ByteStreamable {
}
