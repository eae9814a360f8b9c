package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Result of an API call that carries a {@link Status}.
 */
public interface ApiResult {

  /**
   * Returns the {@link Status} object for this result.
   */
  Status getStatus();
}
