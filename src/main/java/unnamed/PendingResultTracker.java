/*
 * Tracks outstanding results and listener calls so they can be cancelled together with a given
 * Status. Both maps hold their keys weakly, so an entry drops out once nothing else references it.
 * Each entry's Boolean says whether the partial cancelPending also cancels it. cancelResults
 * snapshots each map under that map's lock, then acts on the snapshots outside the lock.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultTracker
{
    public final Map<BasePendingResult<?>, Boolean>                     pendingResults         =
            Collections.synchronizedMap(new WeakHashMap());

    public final Map<ListenerHolder<?>, Boolean> pendingCalls           =
            Collections.synchronizedMap(new WeakHashMap());

    /**
     * Stores alwaysCancel as the entry's flag, then passes result.a a PendingResultCallback tied
     * to this tracker and this result.
     */
    public final void register(BasePendingResult<? extends ApiResult> result, boolean alwaysCancel)
    {
        this.pendingResults.put(result, Boolean.valueOf(alwaysCancel));
        result.a(new PendingResultCallback(this, result));
    }

    public final void cancelPending()
    {
        // Passing includeAll as false cancels only entries registered with the flag true.
        cancelResults(false, ApiRequest.interrupted);
    }

    public final void cancelAll()
    {
        cancelResults(true, ResultStatus.canceled);
    }

    public final boolean hasPending()
    {
        // Can turn false with no explicit removal, since weak keys are cleared once unreferenced.
        return (!this.pendingResults.isEmpty()) || (!this.pendingCalls.isEmpty());
    }

    // Cancels every tracked entry when includeAll is set, otherwise only the entries flagged on registration.
    public final void cancelResults(boolean includeAll, Status status)
    {
        Map resultsCopy = null;
        Map callsCopy = null;
        synchronized (this.pendingResults)
        {
            // Iterating a synchronized map requires holding its lock, so the copy is taken inside
            // it. The copies let cancellation run without the lock and keep keys strongly
            // reachable until the loops end.
            resultsCopy = new HashMap(this.pendingResults);
        }
        synchronized (this.pendingCalls)
        {
            callsCopy = new HashMap(this.pendingCalls);
        }
        Iterator iterator = resultsCopy.entrySet().iterator();
        Map.Entry entry;
        while (iterator.hasNext())
        {
            entry = (Map.Entry)iterator.next();
            // Entries stay in the maps after cancelling; this loop neither removes nor changes
            // them.
            if ((includeAll) || (((Boolean)entry.getValue()).booleanValue())) {
                ((BasePendingResult)entry.getKey()).b(status);
            }
        }
        iterator = callsCopy.entrySet().iterator();
        while (iterator.hasNext())
        {
            entry = (Map.Entry)iterator.next();
            if ((includeAll) || (((Boolean)entry.getValue()).booleanValue())) {
                ((ListenerHolder)entry.getKey()).setException(new StatusException(status));
            }
        }
    }

    public static Map getPendingResults(PendingResultTracker tracker)
    {
        return tracker.pendingResults;
    }
}
