/*
 * Transforms one ApiResult with the owner's transform and posts the outcome to the owner's
 * handler: message 0 carries the transformed result, message 1 the RuntimeException. The finally
 * block always resets BasePendingResult.a to false, releases the request, and detaches the owner
 * from its client.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultTask
        implements Runnable
{
    public final ResultDispatcher owner;
    public final ApiResult request;

    public ResultTask(ResultDispatcher owner, ApiResult request)
    {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run()
    {
        try
        {
            BasePendingResult.a.set(Boolean.valueOf(true));
            PendingResultBase transformed = ResultDispatcher.getTransform(this.owner).transform(this.request);
            ResultDispatcher.getHandler(this.owner).sendMessage(ResultDispatcher.getHandler(this.owner).obtainMessage(0, transformed));
        }
        catch (RuntimeException e)
        {
            ResultDispatcher.getHandler(this.owner).sendMessage(ResultDispatcher.getHandler(this.owner).obtainMessage(1, e));
        }
        finally
        {
            BasePendingResult.a.set(Boolean.valueOf(false));
            ResultDispatcher.releaseResult(this.owner, this.request);
            // The client is reached through a reference whose get can return null, in which case
            // detaching is skipped.
            ApiClient client = (ApiClient) ResultDispatcher.getClientReference(this.owner).get();
            if (client != null) {
                client.removeDispatcher(this.owner);
            }
        }
    }
}
