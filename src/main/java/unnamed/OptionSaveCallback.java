/*
 * Ends the leg editor's save: once the edited contract's quote comes back without an error, the
 * chain hears that the old leg is replaced by the edited one and the dialog closes; otherwise the
 * dialog stays open and shows why.
 */
package unnamed;

import android.widget.Toast;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OptionSaveCallback implements QuoteRequest.QuoteListener {
    public final OptionLegEditDialog dialog;
    public final OptionContract contract;
    public final QuoteRequest request;

    public OptionSaveCallback(OptionLegEditDialog dialog, OptionContract contract, QuoteRequest request) {
        this.dialog = dialog;
        this.contract = contract;
        this.request = request;
    }

    @Override
    public void onQuotes(List<QuoteRequest.QuoteResult> quotes) {
        if (!dialog.isAdded()) {
            return;
        }
        if (quotes == null || quotes.isEmpty() || !StringUtils.isEmpty(quotes.get(0).getError())) {
            Toast.makeText(dialog.getActivity(), R.string.options_leg_edit_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        EventBus.getDefault().post(new PillEvents.LegReplacedEvent(
                OptionChainFragment.toLeg(OptionLegEditDialog.getOptionLeg(dialog)), OptionChainFragment.toLeg(contract)));
        dialog.dismiss();
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message) {
        if (dialog.isAdded()) {
            Toast.makeText(dialog.getActivity(), StringUtils.isEmpty(message) ? dialog.getString(errorCode.getMessageResId()) : message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
