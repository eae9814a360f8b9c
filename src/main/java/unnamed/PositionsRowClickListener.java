/*
 * Routes row taps from a positions grid to the fragment's adapter, logging an analytics event
 * first. Taps are ignored while the fragment has a pending request. A long press on a top row acts
 * as a tap, and a long press on a child row does nothing.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.grid.GridedListView;

public class PositionsRowClickListener implements GridedListView.OnRowClickedListener {
    public final PositionsFragment fragment;

    public PositionsRowClickListener(PositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRowClicked(View view, int row, float x, float y) {
        // While a request is pending, the tap is dropped entirely, with no analytics event and no
        // adapter call.
        if (this.fragment.pendingRequest == null) {
            Analytics.logEvent("Positions Fragment: Select Item");
            this.fragment.positionsAdapter.onRowClicked(view, row, x, y);
        }

    }

    @Override
    public void onRowLongPressed(View view, int row, float x, float y) {
        // Goes through the same pending-request check, so a long press is also ignored while a
        // request is outstanding.
        this.onRowClicked(view, row, x, y);
    }

    @Override
    public void onChildRowClicked(View view, int row, int childRow, float x, float y) {
        if (this.fragment.pendingRequest == null) {
            Analytics.logEvent("Positions Fragment: Select Item");
            this.fragment.positionsAdapter.onChildRowClicked(view, row, childRow, x, y);
        }

    }

    /**
     * Left empty, so long presses on child rows have no effect.
     */
    @Override
    public void onChildRowLongPressed(View view, int row, int childRow, float x, float y) {
    }
}
