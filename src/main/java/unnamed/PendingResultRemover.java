/*
 * Callback that removes the result it is handed from its owner's pendingResults collection when
 * onResult fires, so the owner stops tracking it.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements DeathRecipientTarget {
    public final ResultStatus owner;

    public PendingResultRemover(ResultStatus resultStatus) {
        this.owner = resultStatus;
    }

    @Override
    public final void onResult(BasePendingResult<?> basePendingResult) {
        this.owner.pendingResults.remove(basePendingResult);
    }
}
