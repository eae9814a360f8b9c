/*
 * A pending result that, when it fails, returns the given Status itself as its failed result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class PendingCallback extends BasePendingResult
{
    public PendingCallback(ApiClient client)
    {
        super(client);
    }

    @Override
    public ApiResult createFailedResult(Status status)
    {
        return status;
    }
}
