/*
 * The ticket's option expirations arrived: it keeps their dates, closes the wait dialog and shows
 * the expiration picker for the leg the user tapped; an error closes the dialog and reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeExpirationsCallback implements ExpirationsRequest.Listener {
    public final TradeFragment fragment;

    public TradeExpirationsCallback(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpirationsLoaded(List<Expiration> expirations) {
        final ArrayList<Date> dates = new ArrayList<>();
        for (Expiration expiration : expirations) {
            dates.add(expiration.getDate());
        }
        fragment.expirationDates = dates;
        fragment.requireViews().errorDialog.dismiss();
        if (fragment.selectedLeg != null) {
            fragment.showExpirationPicker(fragment.selectedLeg, dates);
        }
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String error) {
        fragment.requireViews().errorDialog.dismiss();
        fragment.sessionInfo.onResult(errorCode, error, TradeFragment.EXPIRATIONS_RETRY_TAG);
    }
}
