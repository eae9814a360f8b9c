/*
 * Passes taps and long presses on whole grid rows to QuoteListFragment's item handlers,
 * with the row view and adapter position. Touch coordinates are dropped and child-row events are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.grid.GridedListView;

public class GridRowClickForwarder implements GridedListView.OnRowClickedListener {

    public final QuoteListFragment handler;

    public GridRowClickForwarder(QuoteListFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onRowClicked(View child, int adapterPosition, float x, float y) {
        handler.onItemClick(child, adapterPosition);
    }

    @Override
    public void onChildRowClicked(View child, int adapterPosition, int childRow, float x, float y) {
        // do nothing
    }

    @Override
    public void onRowLongPressed(View child, int adapterPosition, float x, float y) {
        handler.onItemLongClick(child, adapterPosition);
    }

    @Override
    public void onChildRowLongPressed(View child, int adapterPosition, int childRow, float x, float y) {
        // do nothing
    }

}
