/*
 * Handles the result of an expiration request for a TradeFragment. On success it stores the
 * converted dates and opens the expiration picker for the leg chosen earlier. On failure it
 * reports the error with a retry tag. Both paths hide the routing layout and then clear the
 * selected leg.
 */
package unnamed;

import java.util.List;

/**
 * Forwards loaded expirations, or the error that stopped loading them, to the owning fragment.
 */

public class OrderDialogCallback implements OptionRollRequest.OrderListener
{
    public final TradeFragment owner;

    public OrderDialogCallback(TradeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOrdersLoaded(List<Expiration> expirations_raw)
    {
        owner.getSummaryModel().routingLayout.dismiss();

        TradeFragment.setExpirationDates(owner, DateFormats.toDates(expirations_raw));

        TradeFragment.showExpirationPickerFor(owner, TradeFragment.getSelectedLeg(owner), TradeFragment.getExpirationDates(owner));

        // This runs only after the picker call above has read the selected leg.
        TradeFragment.setSelectedLeg(owner, (OptionContract)null);
    }

    @Override
    public void onOrderFailed(StreamErrors.ErrorCode errorCode, String errorMessage)
    {
        owner.getSummaryModel().routingLayout.dismiss();
        owner.logger.reportError(errorCode, errorMessage, TradeFragment.getExpirationsRetryTag());
        TradeFragment.setSelectedLeg(owner, (OptionContract)null);
    }
}
