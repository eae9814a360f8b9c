/*
 * Routes the outcome of a data request back to an OrdersFragment. Every path first dismisses the
 * progress dialog. On success the fragment either shows a delayed data warning or asks the user to
 * confirm the cancel. Both kinds of failure go to the fragment's history load listener with the
 * delayed data retry tag.
 */
package unnamed;

import java.util.ArrayList;

public class OrdersFragmentCallbacks
        implements DataResultCallbacks.Callback {

    public final OrdersFragment fragment;

    public OrdersFragmentCallbacks(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Instrument> instruments) {
        OrdersFragment.dismissProgressDialog(fragment);
        // If any returned instrument is flagged, the delayed data warning is shown in place of the
        // cancel confirmation.
        if (ListUtils.hasFlaggedItem(instruments)) {
            OrdersFragment.showDelayedDataWarning(fragment);
        } else {
            fragment.showCancelOrderConfirmation();
        }
    }

    @Override
    public void onError(LoadResult.ErrorCode code, String message) {
        OrdersFragment.dismissProgressDialog(fragment);
        fragment
                .getHistoryLoadListener()
                .onOrdersLoadFailed(code, message, OrdersFragment.getDelayedDataRetryTag());
    }

    @Override
    public void onApiError(ApiErrorType errorType) {
        OrdersFragment.dismissProgressDialog(fragment);
        // Retryable API errors are reported as Recoverable and all others as GenericFailure, with
        // the message taken from the error's string resource.
        fragment
                .getHistoryLoadListener()
                .onOrdersLoadFailed(errorType.isRetryable() ? LoadResult.ErrorCode.Recoverable : LoadResult.ErrorCode.GenericFailure,
                        fragment.getErrorMessage(errorType.getMessageRes()),
                        OrdersFragment.getDelayedDataRetryTag());
    }
}
