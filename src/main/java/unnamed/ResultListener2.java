/*
 * Takes a new HeaderModel, stores it on the BalancesFragment as account data, then has the
 * fragment's adapter rebind its first row (the header).
 */
package unnamed;

import androidx.lifecycle.Observer;

public class ResultListener2 implements Observer<BalancesViewModel.HeaderModel> {
    public final BalancesFragment presenter;

    public ResultListener2(BalancesFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(BalancesViewModel.HeaderModel newValue) {
        this.presenter.accountData = newValue;
        // Follows the store, so the adapter acts on the new data.
        this.presenter.adapter.notifyItemChanged(0);
    }
}
