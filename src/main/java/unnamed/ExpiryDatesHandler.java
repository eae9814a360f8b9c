/*
 * Rebuilds an OptionLegEditDialog's strike list when expiry data arrives, keeping the strike shown
 * before, and retries the chain request on failure. All dialog state is reached through the
 * dialog's static accessors.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ExpiryDatesHandler implements ExpiryDatesLoader.ExpiryDatesListener {

    public final OptionLegEditDialog presenter;

    public ExpiryDatesHandler(OptionLegEditDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onExpiryDatesLoaded(String expDate, List<ExpiryDatesLoader.ExpiryDate> expDates) {

        // Taken before the list is cleared. An empty list means nothing has loaded yet, so the
        // leg's own strike is used; otherwise the picker's current choice is kept.
        BigDecimal strikePrice = OptionLegEditDialog.getStrikePrices(presenter).isEmpty() ? OptionLegEditDialog.getOptionLeg(presenter).getStrikePrice().stripTrailingZeros() : (BigDecimal) OptionLegEditDialog.getStrikePricePicker(presenter).getSelectedItem();
        OptionLegEditDialog.getStrikePrices(presenter).clear();

        for (ExpiryDatesLoader.ExpiryDate expiryDate : expDates) {
            // Trailing zeros are stripped so that equal values with different scales, such as 50.0
            // and 50.00, count as one strike in contains.
            BigDecimal strikePriceBD = expiryDate.strikePrice.stripTrailingZeros();
            if (!OptionLegEditDialog.getStrikePrices(presenter).contains(strikePriceBD)) {
                OptionLegEditDialog.getStrikePrices(presenter).add(strikePriceBD);
            }
        }

        Collections.sort(OptionLegEditDialog.getStrikePrices(presenter));

        int index = OptionLegEditDialog.getStrikePrices(presenter).indexOf(strikePrice);
        // A strike missing from the new data is inserted so it stays selectable. With strikes 45,
        // 50 and 55 and a current strike of 52.5, the list becomes 45, 50, 52.5, 55, and the
        // selected index and picker position both become 2. A present strike such as 50 sets the
        // selected index to -1, while the picker still moves to 1.
        if (index == -1) {
            OptionLegEditDialog.getStrikePrices(presenter).add(strikePrice);
            Collections.sort(OptionLegEditDialog.getStrikePrices(presenter));

            index = OptionLegEditDialog.getStrikePrices(presenter).indexOf(strikePrice);
            OptionLegEditDialog.setSelectedIndex(presenter, index);
        } else {
            OptionLegEditDialog.setSelectedIndex(presenter, -1);
        }

        OptionLegEditDialog.getStrikePricePicker(presenter).setPosition(index);

        OptionLegEditDialog.restoreControls(presenter);
    }

    @Override
    public void onRequestFailed(StreamErrors.ErrorCode error, String errorMessageFromErrorException) {
        // On failure the chain request is sent again with the session token; no error is reported
        // from here.
        OptionLegEditDialog.getChainRequest(presenter).onMessage(TSA.session.getAuthToken());
    }
}
