/*
 * Thrown when a Bundle lacks a key that a model needs to be rebuilt from it (QuoteStub.fromBundle).
 */
package unnamed;

public class MissingKeyException extends Exception {
    public MissingKeyException(String message) {
        super(message);
    }
}
