/*
 * Receives the quote stream the alert edit dialog opens for its symbol: each quote is handed to
 * the dialog on its handler's thread through SpinnerSelectionRunnable.
 */
package unnamed;

public class QuoteLoadListener implements QuoteStreamManager.QuoteListener {
    public final AlertEditDialog dialog;

    public QuoteLoadListener(AlertEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onQuote(Instrument quote) {
        if (quote != null) {
            AlertEditDialog.accessHandler(dialog).post(new SpinnerSelectionRunnable(this, quote));
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message) {
        AlertEditDialog.accessHandler(dialog).post(() -> AlertEditDialog.accessCancelQuoteLoad(dialog));
    }

    @Override
    public void onStatus(ApiErrorType status) {
    }
}
