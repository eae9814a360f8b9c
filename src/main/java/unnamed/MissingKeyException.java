/*
 * A bundle lacks a key the object read from it requires.
 */
package unnamed;

public class MissingKeyException extends Exception {
    public MissingKeyException(String message) {
        super(message);
    }
}
