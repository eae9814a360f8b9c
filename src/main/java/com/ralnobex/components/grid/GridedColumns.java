/*
 * Keeps the two ordered lists of column states for a grid: the stationary ones on the left and the
 * scrolling ones on the right. Widths measured by the view come back through updateWidths, and
 * both lists round-trip through a Bundle under fixed keys.
 */
package com.ralnobex.components.grid;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class GridedColumns<T extends GridedListView.Adapter.ColumnType> {

    public static final String STATIONARY_KEY = "stationary_key";
    public static final String SCROLLING_KEY = "scrolling_key";

    public ArrayList<GridedColumnState<T>> mStationary;
    public ArrayList<GridedColumnState<T>> mScrolling;

    public GridedColumns() {
        this(0, 0);
    }

    public GridedColumns(int stationarySize, int scrollingSize) {
        mStationary = new ArrayList<>(stationarySize);
        mScrolling = new ArrayList<>(scrollingSize);
    }

    /**
     * Stores the given lists themselves, so later changes by the caller show here.
     */
    public GridedColumns(ArrayList<GridedColumnState<T>> stationary,
                  ArrayList<GridedColumnState<T>> scrolling) {
        mStationary = stationary;
        mScrolling = scrolling;
    }

    public ArrayList<GridedColumnState<T>> getScrolling() {
        return mScrolling;
    }

    public int getScrollingEnabledCount() {
        int enabledCount = 0;
        for (GridedColumnState state : mScrolling) {
            if (state.getIsEnabled()) {
                enabledCount++;
            }
        }
        return enabledCount;
    }

    public ArrayList<GridedColumnState<T>> getStationary() {
        return mStationary;
    }

    /**
     * Compares types by identity (==), not equals.
     */
    public boolean scrollingContains(T columnType) {
        for (GridedColumnState state : mScrolling) {
            if (state.getColumnType() == columnType) {
                return true;
            }
        }
        return false;
    }

    private void copyWidths(int[] widths, List<GridedColumnState<T>> dstColumns) {
        // widths holds one entry per enabled column only, and disabled states keep their width.
        // With states on, off, on and widths [80, 120], the first gets 80 and the third 120.
        int idx = 0;
        for (GridedColumnState columnState : dstColumns) {
            if (columnState.getIsEnabled()) {
                columnState.setWidth(widths[idx]);
                idx++;
            }
        }
    }

    public void updateWidths(Pair<int[], int[]> columnSizes) {
        // first holds stationary widths and second holds scrolling widths, the layout
        // GridedAdapterView.getColumnSizes returns.
        copyWidths(columnSizes.first, getStationary());
        copyWidths(columnSizes.second, getScrolling());
    }

    public Bundle toBundle() {
        final Bundle t = new Bundle();
        t.putParcelableArrayList(STATIONARY_KEY, mStationary);
        t.putParcelableArrayList(SCROLLING_KEY, mScrolling);
        return t;
    }

    public static GridedColumns fromBundle(Bundle bundle) {
        GridedColumns columns = new GridedColumns();
        // A bundle missing either key leaves that list null.
        columns.mStationary = bundle.getParcelableArrayList(STATIONARY_KEY);
        columns.mScrolling = bundle.getParcelableArrayList(SCROLLING_KEY);
        return columns;
    }

}
