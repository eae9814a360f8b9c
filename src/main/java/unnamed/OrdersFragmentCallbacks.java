/*
 * Routes the outcome of a data request back to an OrdersFragment. Every path first dismisses the
 * progress dialog. On success the fragment either shows a delayed data warning or asks the user to
 * confirm the cancel. Both kinds of failure go to the fragment's error handler with the delayed
 * data retry tag.
 */
package unnamed;

import java.util.ArrayList;

public class OrdersFragmentCallbacks
        implements ClosePositionsTask.Callback {

    public final OrdersFragment fragment;

    public OrdersFragmentCallbacks(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Instrument> instruments) {
        fragment.dismissProgressDialog();
        // If any returned instrument is flagged, the delayed data warning is shown in place of the
        // cancel confirmation.
        if (QuoteListUtils.hasFlaggedItem(instruments)) {
            fragment.showDelayedDataWarning();
        } else {
            fragment.showCancelOrderConfirmation();
        }
    }

    @Override
    public void onError(StreamErrors.ErrorCode code, String message) {
        fragment.dismissProgressDialog();
        fragment
                .getErrorHandler()
                .onResult(code, message, OrdersFragment.getDelayedDataRetryTag());
    }

    @Override
    public void onApiError(ApiErrorType errorType) {
        fragment.dismissProgressDialog();
        // Retryable API errors are reported as Recoverable and all others as GenericFailure, with
        // the message taken from the error's string resource.
        fragment
                .getErrorHandler()
                .onResult(errorType.isRetryable() ? StreamErrors.ErrorCode.Recoverable : StreamErrors.ErrorCode.GenericFailure,
                        fragment.getString(errorType.getMessageRes()),
                        OrdersFragment.getDelayedDataRetryTag());
    }
}
