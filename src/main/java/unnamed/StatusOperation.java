/*
 * Operation that runs against a Gr client and yields a pending Status result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusOperation {
    PendingResultBase<Status> execute(Gr client);
}
