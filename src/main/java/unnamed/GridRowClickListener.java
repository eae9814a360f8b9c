/*
 * Adapts grid row events to the refresh fragment. A plain row tap is forwarded with its view and
 * row index; long presses and child-row events are accepted with no action.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.grid.GridedListView;

public class GridRowClickListener implements GridedListView.OnRowClickedListener {

    public final RefreshFragment rowHandler;

    public GridRowClickListener(final RefreshFragment rowHandler) {
        this.rowHandler = rowHandler;
    }

    @Override
    public void onRowClicked(final View view, final int i, final float v, final float v2) {
        // The touch coordinates are dropped; only the view and row index reach onGridRowClicked.
        rowHandler.onGridRowClicked(view, i);
    }

    /**
     * Long presses and all child-row callbacks have empty bodies.
     */
    @Override
    public void onRowLongPressed(final View view, final int i, final float v, final float v2) {

    }

    @Override
    public void onChildRowClicked(final View view, final int i, final int i2,
                                  final float v, final float v2) {

    }

    @Override
    public void onChildRowLongPressed(final View view, final int i, final int i2,
                                      final float v, final float v2) {

    }
}
