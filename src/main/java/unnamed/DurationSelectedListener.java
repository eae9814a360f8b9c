/*
 * The ticket's duration spinner: a good-till-date selection shows the date field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class DurationSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TradeView tradeView;

    public DurationSelectedListener(TradeView tradeView) {
        this.tradeView = tradeView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position goes on; TradeView turns it into a duration and decides whether the
        // date field shows.
        tradeView.onDurationSelected(position);
    }

    /**
     * An emptied selection changes nothing on the ticket.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
