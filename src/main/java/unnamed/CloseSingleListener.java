/*
 * Handles the quotes loaded before one position is closed or reversed. The quotes become the
 * fragment's stubs; a delayed quote dismisses progress and asks through the delayed-data dialog,
 * otherwise the closing order starts. A failure dismisses progress and offers a retry.
 */
package unnamed;

import java.util.ArrayList;

public class CloseSingleListener implements ClosePositionsTask.Callback {

    public final PositionsFragment fragment;

    public CloseSingleListener(PositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Instrument> quotes) {
        fragment.stubsByKey = QuoteSnapshot.mapQuotes(quotes);
        if (QuoteListUtils.hasFlaggedItem(quotes)) {
            fragment.dismissProgress();
            fragment.showDelayedDataWarning("delayed_data_dialog_tag");
        } else {
            fragment.placeReverseOrder();
        }
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message) {
        fragment.dismissProgress();
        fragment.getErrorHandler().onResult(errorCode, message, "delayed_data_network_error_tag");
    }

    @Override
    public void onApiError(ApiErrorType errorType) {
        fragment.showOrderError(errorType, "delayed_data_network_error_tag");
    }
}
