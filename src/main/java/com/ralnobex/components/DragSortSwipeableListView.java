/*
 * A drag-sort list whose rows can be reordered from a drag handle and removed by swiping sideways.
 * The constructor installs a SwipeFloatViewManager as both the drag controller and the touch
 * listener. deletedItemPosition and currentPosition track the row marked for deletion and the
 * current row. dismissDeletedItem reports removals to the DismissListener and keeps
 * currentPosition aligned. collapseItem shrinks a row and records it in pendingRemovals for its
 * animation listener, and animateSwipeOut slides the swiped view out.
 */
package com.ralnobex.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;
import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;
import java.util.List;

import com.mobeta.android.dslv.DragSortController;
import unnamed.DragSortAnimationListener;
import unnamed.LayoutParamsUpdater;
import unnamed.SwipeAnimationListener;
import unnamed.SwipeFloatViewManager;
import unnamed.SwipeTouchListener;

public class DragSortSwipeableListView extends DragSortListView {

    public int getDeletedItemPosition() {
        return deletedItemPosition;
    }

    public interface DismissListener {
        /**
         * Called to dismiss the deleted item at the given list position.
         *
         * @param position The position in the {@link android.widget.ListView}
         */
        void onItemDismissed(int position);
    }

    // Cached ViewConfiguration and system-wide constant values
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final long animationDuration;

    // Transient properties
    public int pendingAnimations = 0;
    /**
     * -1 means no row is marked for deletion.
     */
    public int deletedItemPosition = -1;
    public int currentPosition;
    /**
     * animateSwipeOut uses this as the absolute translationX target, with the sign picked by
     * direction.
     */
    public int swipeDirection = 1;
    /**
     * Filled by collapseItem. PendingRemoval sorts by descending position.
     */
    public final List<PendingRemoval> pendingRemovals = new ArrayList<>();
    public int touchedPosition;
    public boolean swiping;
    public View swipingView;
    public VelocityTracker velocityTracker;
    public float downX, downY;
    public DismissListener dismissListener;

    public final View.OnTouchListener touchListener = new SwipeTouchListener(this);

    public DragSortSwipeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // The fling threshold is 16 times the system minimum, so only fast flicks count.
        minFlingVelocity = 16 * viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        animationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The same object serves as float view manager and touch listener, so drag gestures and
        // touches reach one handler.
        DragSortController c = createFloatViewManager();
        this.setFloatViewManager(c);
        this.setOnTouchListener(c);
    }

    public final DragSortController createFloatViewManager() {
        SwipeFloatViewManager f = new SwipeFloatViewManager(this, this);
        // Drags start only from the row view with this id.
        f.setDragHandleId(R.id.drag_handle);
        f.setSortEnabled(true);
        f.setDragInitMode(DragSortController.ON_DOWN);
        return f;
    }

    public static void decrementPendingAnimations(DragSortSwipeableListView list) {
        list.pendingAnimations--;
    }

    public static int getPendingAnimations(DragSortSwipeableListView list) {
        return list.pendingAnimations;
    }

    public static List<PendingRemoval> getPendingRemovals(DragSortSwipeableListView list) {
        return list.pendingRemovals;
    }

    public static void setCurrentPosition(DragSortSwipeableListView list, int position) {
        list.currentPosition = position;
    }

    /**
     * The swiped row has slid out: it is reported dismissed at once, and its view (which the list
     * reuses for other rows) is put back in place.
     */
    public static void completeItemAnimation(DragSortSwipeableListView list, View view, int position) {
        list.deletedItemPosition = position;
        list.dismissDeletedItem();
        view.setAlpha(1f);
        view.setTranslationX(0f);
        list.swipingView = null;
    }

    public void setListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Converts an adapter position to a child index. With the first visible row at 10, position 12
     * maps to child 2. Rows outside the visible range give null.
     */
    public View getViewAtPosition(int position) {
        return getChildAt(position - this.getFirstVisiblePosition());
    }

    /**
     * Rows after the removed one move up by one. Deleting 2 while current is 5 makes current 4.
     * This needs dismissListener set whenever a deletion is pending.
     */
    public final void dismissDeletedItem() {
        if (deletedItemPosition != -1) {
            dismissListener.onItemDismissed(deletedItemPosition);
            if (deletedItemPosition < currentPosition) {
                currentPosition--;
            }
            resetDeletedItem();
        }
    }

    public final boolean isDeletedItemCurrent() {
        return deletedItemPosition == currentPosition;
    }

    /**
     * Always ends with no deletion pending, even when the row is off screen and only its checked
     * state can be cleared.
     */
    public void resetDeletedItem() {
        if (deletedItemPosition != -1) {
            setItemChecked(deletedItemPosition, false);
            // the row may have been scrolled out of view
            View deletedView = getViewAtPosition(deletedItemPosition);
            if (deletedView != null) {
                deletedView.setActivated(false);
            }
        }
        deletedItemPosition = -1;
    }

    public void clearCheckedItem() {
        // When nothing is checked the position is -1, which gives a negative child index and no
        // view, so nothing changes.
        View checked = getViewAtPosition(getCheckedItemPosition());
        if (checked != null) {
            checked.setActivated(false);
            setItemChecked(getCheckedItemPosition(), false);
        }
    }

    /**
     * Converts raw screen coordinates into coordinates relative to the list. With the list at
     * screen (0, 200), a raw touch at (50, 450) gives (50, 250).
     */
    public Point getRelativeTouchPoint(MotionEvent e) {
        Point p = new Point();
        int[] locationOnScreen = new int[2];
        this.getLocationOnScreen(locationOnScreen);
        p.x = (int) e.getRawX() - locationOnScreen[0];
        p.y = (int) e.getRawY() - locationOnScreen[1];
        return p;
    }


    public final void collapseItem(View view, final int position) {
        //prepare the view for collapse
        final View childView = view;

        ViewGroup.LayoutParams lp = childView.getLayoutParams();
        int originalHeight = view.getHeight();

        // The height shrinks from its current value down to 1 pixel, and LayoutParamsUpdater
        // writes each frame into the row's layout params.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
        animator.addListener(new SwipeAnimationListener(this));
        animator.addUpdateListener(new LayoutParamsUpdater(this, view, lp));

        //we need to pair the positions and views prior to animation
        pendingRemovals.add(new PendingRemoval(position, view));
        pendingAnimations++;
        animator.start();
    }

    /**
     * Pairs a list position with its row view for removal after the collapse animation.
     */
    public class PendingRemoval implements Comparable<PendingRemoval> {
        public final int position;
        public final View view;

        public PendingRemoval(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingRemoval other) {
            // Sort by descending position
            return other.position - position;
        }
    }

    public final void animateSwipeOut(boolean dismissRight) {
        // Copied into finals so that later changes to currentPosition or swipingView do not reach
        // the listener.
        final int position = currentPosition;
        final View vw = swipingView;

        vw.animate().translationX(dismissRight ? swipeDirection : -swipeDirection).alpha(0)
                .setDuration(animationDuration)
                .setListener(new DragSortAnimationListener(this, vw, position));
    }
}
