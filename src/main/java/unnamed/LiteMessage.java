/* A lite message, as MissingFieldsException is built from it. */
package unnamed;

public interface LiteMessage {
}
