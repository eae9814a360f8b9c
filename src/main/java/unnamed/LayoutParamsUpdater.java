/*
 * Animator listener that reapplies one LayoutParams object to a view on every animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.ralnobex.components.DragSortSwipeableListView;

public class LayoutParamsUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final DragSortSwipeableListView listView;
    public final View target;
    public final ViewGroup.LayoutParams params;

    public LayoutParamsUpdater(DragSortSwipeableListView listView, View target, ViewGroup.LayoutParams params) {

        this.listView = listView;
        this.target = target;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Setting the same params instance again makes the view request layout with whatever
        // values params holds at this frame.
        target.setLayoutParams(params);
    }
}
