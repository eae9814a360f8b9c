/*
 * On click, builds an explicit Intent for CashieringActivity, using the adapter's fragment p() as
 * context, and passes it to that fragment's a().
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
        menuItem.fragment.a(new Intent(menuItem.fragment.p(), CashieringActivity.class));
    }
}
