/*
 * Holds data positions in display order, so a list can be shown sorted without moving its data.
 */
package com.ralnobex.components.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortList {

    public ArrayList<Integer> mSortOrder = new ArrayList<>();

    public void add(Integer sortIndex) {
        add(this.size(), sortIndex);
    }

    public void add(int location, Integer sortIndex) {
        mSortOrder.add(location, sortIndex);
    }

    public int size() {
        return mSortOrder.size();
    }

    public void clear() {
        mSortOrder.clear();
    }

    public void remove(int location) {
        mSortOrder.remove(location);
    }

    public void sort(Comparator<Integer> comparator, boolean isAscending) {
        Collections.sort(mSortOrder, comparator);
        // Descending order is the ascending result reversed, so ties also appear in reversed
        // order.
        if (!isAscending) {
            Collections.reverse(mSortOrder);
        }
    }

    public void initialize(int listSize) {
        // Rebuilds the identity order 0..n-1 only when the size changes; the same size keeps the
        // current order.
        if (mSortOrder.size() != listSize) {
            mSortOrder = new ArrayList<>(listSize);
            for (int i = 0; i < listSize; i++) {
                this.add(i);
            }
        }
    }

    public int getSortedPosition(int position) {
        // Positions past the end map to themselves; for example, size 3 and position 5 give 5.
        return size() > position ? mSortOrder.get(position) : position;
    }


}
