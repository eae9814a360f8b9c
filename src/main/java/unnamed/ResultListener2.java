/*
 * Takes a new HeaderModel, stores it on the BalancesFragment as account data, then calls c(0) on
 * the fragment's adapter.
 */
package unnamed;

public class ResultListener2 implements Pi<BalancesViewModel.HeaderModel> {
    public final BalancesFragment presenter;

    public ResultListener2(BalancesFragment presenter) {
        this.presenter = presenter;
    }

    @Override // unnamed.Pi
    public void a(BalancesViewModel.HeaderModel newValue) {
        BalancesFragment.setAccountData(this.presenter, newValue);
        // Follows the store, so the adapter acts on the new data.
        BalancesFragment.getAdapter(this.presenter).c(0);
    }
}
