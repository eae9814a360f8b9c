/*
 * Handles the results of loading quotes for the positions fragment's close-all flow. The quotes
 * become stubs stored on the fragment. If any quote is flagged, progress is dismissed and a
 * delayed-data dialog is shown; otherwise order cancellation starts. A network error dismisses
 * progress and shows an error.
 */
package unnamed;

import java.util.ArrayList;

public class DelayedDataCallbacks implements ClosePositionsTask.Callback {

    public final PositionsFragment fragment;

    public DelayedDataCallbacks(final PositionsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(final ArrayList<Instrument> items) {
        // Stubs are stored before the branch, so they are set on both paths.
        this.fragment.stubsByKey = QuoteSnapshot.mapQuotes(items);
        if (QuoteListUtils.hasFlaggedItem(items)) {
            this.fragment.dismissProgress();
            this.fragment.showDelayedDataWarning(
                    "close_all_delayed_data_dialog_tag"
            );
        } else {
            this.fragment.startCancelOrders();
        }
    }

    @Override
    public void onError(final StreamErrors.ErrorCode error, final String message) {
        fragment.dismissProgress();
        fragment.getErrorHandler().onResult(
                error, message, "close_all_delayed_data_network_error_tag"
        );
    }

    @Override
    public void onApiError(final ApiErrorType status) {
        // Order errors reuse the network-error tag, and progress is not dismissed on this path.
        fragment.showOrderError(
                status, "close_all_delayed_data_network_error_tag"
        );
    }

}
