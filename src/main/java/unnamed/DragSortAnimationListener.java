/*
 * When an item's animation ends, hands the list view, item view and position it was built with to
 * DragSortSwipeableListView.completeItemAnimation. A cancelled animator also reports its end, so
 * this runs in that case too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnobex.components.DragSortSwipeableListView;

public class DragSortAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final int position;
    public final DragSortSwipeableListView listView;

    public DragSortAnimationListener(DragSortSwipeableListView listView, View view, int position) {
        this.listView = listView;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DragSortSwipeableListView.completeItemAnimation(listView, view, position);
    }
}
