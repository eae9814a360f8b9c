/*
 * Raised when an asset-type name or category in server data has no matching AssetType.
 */
package unnamed;

public class AssetTypeFormatException extends AssetTypeException {
    public AssetTypeFormatException(String message) {
        super(message);
    }
}
