/*
 * Immutable pair of a non-null status and a wait in milliseconds before the next request. equals
 * accepts any BackendResponseBase whose getters return equal values, and hashCode mixes the status
 * hash with both halves of the wait using the multiplier 1000003.
 */
package unnamed;

public final class BackendResponse extends BackendResponseBase {

  public final BackendResponseBase.Status status;
  public final long nextRequestWaitMillis;

  public BackendResponse(BackendResponseBase.Status status, long nextRequestWaitMillis) {
    // Rejecting null here lets equals and hashCode dereference status without checks.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public BackendResponseBase.Status getStatus() {
    return status;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public String toString() {
    return "BackendResponse{"
        + "status="
        + status
        + ", "
        + "nextRequestWaitMillis="
        + nextRequestWaitMillis
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendResponseBase) {
      BackendResponseBase that = (BackendResponseBase) o;
      return this.status.equals(that.getStatus())
          && this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    // The compound assignment narrows to int, keeping the low 32 bits of high XOR low; a wait of
    // 4294967297 (2^32 + 1) contributes 0.
    h$ ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return h$;
  }
}
