/*
 * Handles an account being picked in the trade screen's spinner. A pick is ignored when
 * StringUtils.shouldIgnore says so for the current context and selection state. Otherwise the pick
 * is logged, the order's position is cleared, the screen is refreshed, and the account at that
 * index is saved as the preference for the owner's account key.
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
        if (StringUtils.shouldIgnore(this.owner.currentContext(), TradeFragment.getSelectionState(this.owner))) {
            return;
        }
        Analytics.logEvent("Trade Fragment: Account Selected");
        // The position is cleared before refresh, so the refresh runs with no position from the
        // previously chosen account.
        TradeFragment.getOrderState(this.owner).setPosition((Position)null);
        this.owner.refresh();
        TSA.preferences.saveAccount(this.owner.getAccountKey(), (Account)TradeFragment.getAccounts(this.owner).get(position));
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
