/*
 * A JSON text or value that can't be read as asked (bad text, a missing key, a wrong type).
 */
package unnamed;

public class JsonReadException extends RuntimeException {
    public JsonReadException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
