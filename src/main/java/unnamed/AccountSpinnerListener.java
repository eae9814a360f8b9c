/*
 * Handles an account being picked in the trade screen's spinner. A pick is ignored while the
 * ticket has no views. Otherwise the pick is logged, the order's position is cleared, the
 * account's positions are loaded again, and the account is saved as the one to preselect for the
 * ticket's asset type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.TSA;

public class AccountSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final TradeFragment owner;
    
    public AccountSpinnerListener(final TradeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (!this.owner.isViewReady()) {
            return;
        }
        Analytics.logEvent("Trade Fragment: Account Selected");
        // The position is cleared before the reload, so the reload runs with no position from the
        // previously chosen account.
        this.owner.orderSummary.setPosition((Position)null);
        this.owner.bindListeners();
        TSA.preferences.setUserAccountFor(this.owner.getSymbolType(), (Account)this.owner.accounts2.get(position));
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
