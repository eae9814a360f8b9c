/*
 * Declares a single method that returns an identifier string.
 */
package unnamed;

public interface IdentifierProvider {
    String getIdentifier();
}
