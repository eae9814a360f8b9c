/*
 * Receives the result of a roll-option search for the positions fragment and hides the given
 * dialog before acting. Both callbacks do nothing unless the fragment is still active, so a result
 * that arrives after it leaves touches neither the fragment nor the dialog. A ready result opens
 * the trade with the legs and roll dates found, and an error shows its message through the
 * fragment.
 */
package unnamed;

import android.app.AlertDialog;

import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.Date;

public class ErrorDialogCallback implements RollOptionFinder.RollOptionListener {
    public final PositionsFragment owner;
    public final AlertDialog dialog;

    public ErrorDialogCallback(PositionsFragment positionsFragment, AlertDialog alertDialog) {
        this.owner = positionsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onRollReady(ArrayList<OptionContract> openLegs, ArrayList<Date> rollDates, QuoteStub openQuote, String symbol, int position) {
        if (this.owner.isAlive()) {
            this.dialog.hide();
            this.owner.openTradeWithDates(openQuote, position, symbol, openLegs, rollDates);
        }
    }

    @Override
    public void onError(String message) {
        if (this.owner.isAlive()) {
            this.dialog.hide();
            this.owner.showRollError(message);
        }
    }
}
