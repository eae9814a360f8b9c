/*
 * Drag control of a DragSortSwipeableListView: rows are dragged by their handle to reorder, and
 * every touch first goes to the list's swipe-to-dismiss listener; a swipe in progress keeps the
 * touch from the drag control.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortController;
import com.ralnobex.components.DragSortSwipeableListView;

public class SwipeFloatViewManager extends DragSortController {
    private final DragSortSwipeableListView list;

    public SwipeFloatViewManager(DragSortSwipeableListView listView, DragSortSwipeableListView list) {
        super(listView);
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (list.touchListener.onTouch(v, ev)) {
            return true;
        }
        return super.onTouch(v, ev);
    }
}
