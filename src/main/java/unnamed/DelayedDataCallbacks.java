/*
 * Handles the results of loading quotes for the positions fragment's close-all flow. The quotes
 * become stubs stored on the fragment. If any quote is flagged, progress is dismissed and a
 * delayed-data dialog is shown; otherwise order cancellation starts. A network error dismisses
 * progress and shows an error.
 */
package unnamed;

import java.util.ArrayList;

public class DelayedDataCallbacks implements DataResultCallbacks.Listener {

    public final PositionsFragment fragment;

    public DelayedDataCallbacks(final PositionsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onQuotesLoaded(final ArrayList<OrderLeg> items) {
        // Stubs are stored before the branch, so they are set on both paths.
        PositionsFragment.setStubsByKey(this.fragment, OrderPriceCalc.fromQuotes(items));
        if (QuoteListUtils.hasFlaggedItem(items)) {
            PositionsFragment.runDismissProgress(this.fragment);
            PositionsFragment.runShowDelayedData(
                    this.fragment,
                    "close_all_delayed_data_dialog_tag"
            );
        } else {
            PositionsFragment.runStartCancelOrders(this.fragment);
        }
    }

    @Override
    public void onNetworkError(final ApiError.ApiErrorCode error, final String message) {
        PositionsFragment.runDismissProgress(fragment);
        fragment.getPresenter().showError(
                error, message, "close_all_delayed_data_network_error_tag"
        );
    }

    @Override
    public void onOrderError(final OrderStatus status) {
        // Order errors reuse the network-error tag, and progress is not dismissed on this path.
        PositionsFragment.runShowOrderError(
                fragment, status, "close_all_delayed_data_network_error_tag"
        );
    }

}
