package com.ralnobex.components.grid;

import android.util.Pair;

public interface GridedAdapterView{

    /**
     * GridedListView.Adapter Method for when fragment data collection has changed
     */
    void onCollectionChanged();

    /**
     * GridedListView.Adapter method for when selected BO has been updated
     * (without changing the underlying collection) so it can be "appropriately"
     * displayed (i.e. in a "checked state")
     */
    void onItemChanged(int position);

    /**
     * GridedListView.Adapter method
     * Callback for when child item (in collapsible group) is updated
     */
    void onChildItemChanged(int groupPosition, int childPosition);

    /***
     * Returns pair of width arrays, (first) = width array of left (stationary) columns,
     *                               (second) = width array of right (scrolling) columns
     */
    Pair<int[], int[]> getColumnSizes();
}
