/*
 * Raised when a symbol's asset type cannot be worked out.
 */
package unnamed;

public class AssetTypeException extends Exception {
    public AssetTypeException(String message) {
        super(message);
    }
}
