/*
 * Thrown when a Bundle lacks a key that the object read from it needs.
 */
package unnamed;

public class MissingKeyException extends Exception {
    public MissingKeyException(String message) {
        super(message);
    }
}
