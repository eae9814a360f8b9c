/*
 * Unsupported-operation exception that carries the absent FeatureDescriptor.
 */
package unnamed;

public final class MissingFeatureException extends UnsupportedOperationException {
  public final FeatureDescriptor feature;

  public MissingFeatureException(FeatureDescriptor missing) {
    this.feature = missing;
  }

  @Override
  public final String getMessage() {
    String w = String.valueOf(feature);
    // 8 is the length of "Missing ", so the builder is sized exactly for the message. A null
    // feature prints as "null".
    int size = 8;
    StringBuilder b = new StringBuilder(size + w.length() + 0);
    b.append("Missing ");
    b.append(w);
    return b.toString();
  }
}
