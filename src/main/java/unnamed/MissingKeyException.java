/*
 * Thrown when a bundle lacks a key the reader requires.
 */
package unnamed;

public class MissingKeyException extends Exception {

    public MissingKeyException(String message) {
        super(message);
    }
}
