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
        AlertEditDialog.setQuote(this.owner.dialog, this.selection);
        // An alert being edited keeps its selected type; otherwise the spinner returns to its
        // first entry.
        if (!AlertEditDialog.hasAlertToEdit(this.owner.dialog)) {
            AlertEditDialog.getAlertTypesSpinner(this.owner.dialog).setSelection(0);
        }
        AlertEditDialog.cancelQuoteLoad(this.owner.dialog);
        // Runs last, after the quote and load state have changed.
        AlertEditDialog.updateViewState(this.owner.dialog);
    }
}
