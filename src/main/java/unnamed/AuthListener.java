/*
 * Listens to a quote stream for an orders screen, registering a tab for each quoted symbol and
 * sending errors to the screen's error handler with its quotes retry tag.
 */
package unnamed;

public class AuthListener implements QuoteStreamManager.QuoteListener {
    public final OrdersFragment host;

    public AuthListener(OrdersFragment host)
    {
        this.host = host;
    }


    @Override
    public void onQuote(Instrument instrument) {
        // The tab request is keyed by symbol, and the same symbol then drives the tab filter.
        host.putTabRequest(instrument.symbol, QuoteDisplay.Factory.create(instrument));
        host.applyTabFilter(instrument.symbol);
    }


    @Override
    public void onClose() {
    }


    @Override
    public void onError(StreamErrors.ErrorCode code, String message) {
        NetworkErrorHandler networkErrorHandler = host.getErrorHandler();
        // Errors are dropped when the screen has no error handler.
        if(networkErrorHandler != null) {
            networkErrorHandler.onResult(code, message, OrdersFragment.getQuotesRetryTag());
        }

    }


    @Override
    public void onStatus(ApiErrorType status) {
        // Only retryable statuses are reported, as recoverable errors with the status's own
        // message.
        NetworkErrorHandler networkErrorHandler = host.getErrorHandler();
        if(status.isRetryable() && networkErrorHandler != null) {
            networkErrorHandler.onResult(StreamErrors.ErrorCode.Recoverable, host.getString(status.getMessageRes()), OrdersFragment.getQuotesRetryTag());
        }

    }

}
