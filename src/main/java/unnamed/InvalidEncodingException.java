/*
 * Thrown by ByteCodec.decode when a byte range is not validly encoded.
 */
package unnamed;

public class InvalidEncodingException extends java.io.IOException {

    public InvalidEncodingException(String message) {
        super(message);
    }
}
