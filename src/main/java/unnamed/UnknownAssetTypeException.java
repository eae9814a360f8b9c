/*
 * Raised by AssetType.fromName for a name none of its spellings match; the message holds that name.
 */
package unnamed;

public class UnknownAssetTypeException extends AssetTypeFormatException {
    public UnknownAssetTypeException(String message) {
        super(message);
    }
}
