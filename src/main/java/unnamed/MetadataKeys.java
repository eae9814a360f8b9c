/*
 * Static aliases that re-expose two header metadata keys defined on MetadataName.
 */
package unnamed;

public final class MetadataKeys {
  public static final HeaderMetadata.Key<String> STRING_KEY = MetadataName.STRING_NAME;
  public static final HeaderMetadata.Key<MetadataName> NAME_KEY = MetadataName.NAME_KEY;
}
