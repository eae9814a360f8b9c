/*
 * The ticket's route spinner: the route is read when the order is built; a pick is logged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class RoutingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TradeFragment owner;

    public RoutingSpinnerListener(TradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Analytics.logEvent("Trade Fragment: Route Selected");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
