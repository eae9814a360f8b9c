/*
 * Applies a loaded Instrument to the owner's AlertEditDialog: it sets the quote, resets the alert
 * type choice only for a new alert, ends the quote load and refreshes the view.
 */
package unnamed;

public class SpinnerSelectionRunnable implements Runnable {
    public final QuoteLoadListener owner;
    public final Instrument selection;

    public SpinnerSelectionRunnable(QuoteLoadListener owner, Instrument selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlertEditDialog.accessSetQuote(this.owner.dialog, this.selection);
        // An alert being edited keeps its selected type; otherwise the spinner returns to its
        // first entry.
        if (!AlertEditDialog.accessIsEditing(this.owner.dialog)) {
            AlertEditDialog.accessAlertTypesSpinner(this.owner.dialog).setSelection(0);
        }
        AlertEditDialog.accessCancelQuoteLoad(this.owner.dialog);
        // Runs last, after the quote and load state have changed.
        AlertEditDialog.accessUpdateViewState(this.owner.dialog);
    }
}
