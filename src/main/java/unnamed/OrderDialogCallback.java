/*
 * Handles the result of an expiration request for a TradeFragment. On success it stores the
 * converted dates and opens the expiration picker for the leg chosen earlier. On failure it
 * reports the error with a retry tag. Both paths close the wait dialog and then clear the
 * selected leg.
 */
package unnamed;

import java.util.List;

/**
 * Forwards loaded expirations, or the error that stopped loading them, to the owning fragment.
 */

public class OrderDialogCallback implements ExpirationsRequest.Listener
{
    public final TradeFragment owner;

    public OrderDialogCallback(TradeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onExpirationsLoaded(List<Expiration> expirations_raw)
    {
        owner.requireViews().errorDialog.dismiss();

        owner.expirationDates = DateFormats.toDates(expirations_raw);

        owner.showExpirationPicker(owner.selectedLeg, owner.expirationDates);

        // This runs only after the picker call above has read the selected leg.
        owner.selectedLeg = null;
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String errorMessage)
    {
        owner.requireViews().errorDialog.dismiss();
        owner.sessionInfo.onResult(errorCode, errorMessage, TradeFragment.EXPIRATIONS_RETRY_TAG);
        owner.selectedLeg = null;
    }
}
