/*
 * Immutable value holding a network type and a mobile subtype, built through the nested Builder
 * because the constructor is private. equals and hashCode compare both fields and allow nulls.
 */
package unnamed;

public final class Ln extends NetworkConnectionInfoBase {

  public final NetworkConnectionInfoBase.NetworkType networkType;
  public final NetworkConnectionInfoBase.MobileSubtype mobileSubtype;

  private Ln(
      NetworkConnectionInfoBase.NetworkType networkType,
      NetworkConnectionInfoBase.MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public NetworkType getNetworkType() {
    return this.networkType;
  }

  @Override
  public MobileSubtype getMobileSubtype() {
    return this.mobileSubtype;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any NetworkConnectionInfoBase and compares through its getters, so an
    // instance of another subclass with equal values counts as equal.
    if (o instanceof NetworkConnectionInfoBase) {
      NetworkConnectionInfoBase that = (NetworkConnectionInfoBase) o;
      return (this.networkType == null
              ? that.getNetworkType() == null
              : this.networkType.equals(that.getNetworkType()))
          && (this.mobileSubtype == null
              ? that.getMobileSubtype() == null
              : this.mobileSubtype.equals(that.getMobileSubtype()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is xored in after multiplying by 1000003 in wrapping int arithmetic; with
    // both fields null the result is 1000003 * 1000003, which wraps to -721379959.
    int h = 1;
    h *= 1000003;
    h ^=
        (this.networkType == null)
            ? 0
            : this.networkType.hashCode();
    h *= 1000003;
    h ^=
        (this.mobileSubtype == null)
            ? 0
            : this.mobileSubtype.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{"
        + "networkType=" + networkType + ", "
        + "mobileSubtype=" + mobileSubtype
        + "}";
  }

  /**
   * Fields left unset stay null, and build passes them through unchanged; the setters return the
   * builder for chaining.
   */
  static final class Builder extends NetworkConnectionInfoBase.Builder {

    public NetworkConnectionInfoBase.NetworkType networkType;
    public NetworkConnectionInfoBase.MobileSubtype mobileSubtype;

    public Builder() {
    }

    @Override
    public NetworkConnectionInfoBase.Builder setNetworkType(
        NetworkConnectionInfoBase.NetworkType networkType) {
      this.networkType = networkType;
      return this;
    }

    @Override
    public NetworkConnectionInfoBase.Builder setMobileSubtype(
        NetworkConnectionInfoBase.MobileSubtype mobileSubtype) {
      this.mobileSubtype = mobileSubtype;
      return this;
    }

    @Override
    public NetworkConnectionInfoBase build() {
      return new Ln(
          this.networkType,
          this.mobileSubtype);
    }

  }

}
