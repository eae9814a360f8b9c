/*
 * The Trade button of a symbol detail header: runs the header's trade checks and opens the ticket.
 */
package unnamed;

import android.view.View;

public class TradeButtonClickListener implements View.OnClickListener {
    public final SymbolHeaderFragment fragment;

    public TradeButtonClickListener(SymbolHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTradeButtonClick();
    }
}
