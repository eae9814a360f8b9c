/*
 * The ticket's order-type spinner: a new selection updates the price fields for that type.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class OrderTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TradeView tradeView;

    public OrderTypeSelectedListener(TradeView tradeView) {
        this.tradeView = tradeView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        tradeView.onOrderTypeSelected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
