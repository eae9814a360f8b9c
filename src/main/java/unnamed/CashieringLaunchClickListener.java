/*
 * On click, starts CashieringActivity from the adapter's fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnobex.MobileTrading.CashieringActivity;

public class CashieringLaunchClickListener implements View.OnClickListener {

    public final BalancesFragment.BalancesAdapter menuItem;

    public CashieringLaunchClickListener(BalancesFragment.BalancesAdapter menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        menuItem.fragment.startActivity(new Intent(menuItem.fragment.requireContext(), CashieringActivity.class));
    }
}
