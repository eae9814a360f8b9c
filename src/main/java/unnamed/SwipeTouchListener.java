/*
 * Swipe-to-dismiss on a DragSortSwipeableListView: a row dragged sideways past half its width, or
 * flung sideways, slides out and is reported dismissed; a shorter swipe slides back. Touches that
 * don't move sideways are left to the list (taps and drag-to-reorder).
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ralnobex.components.DragSortSwipeableListView;

public class SwipeTouchListener implements View.OnTouchListener {
    /**
     * All gesture state lives in fields of the list, from the down position to the velocity
     * tracker, and persists between the events of one gesture.
     */
    private final DragSortSwipeableListView list;

    public SwipeTouchListener(DragSortSwipeableListView list) {
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                list.touchedPosition = list.pointToPosition((int) event.getX(), (int) event.getY());
                // A touch outside any row, or one that starts while dismiss animations are still
                // pending, clears swipingView so the following moves are ignored.
                if (list.touchedPosition == DragSortSwipeableListView.INVALID_POSITION || list.pendingAnimations > 0) {
                    list.swipingView = null;
                    return false;
                }
                list.currentPosition = list.touchedPosition;
                list.swipingView = list.getViewAtPosition(list.touchedPosition);
                list.downX = event.getRawX();
                list.downY = event.getRawY();
                list.swiping = false;
                // One tracker per gesture, recycled and nulled on up or cancel.
                list.velocityTracker = VelocityTracker.obtain();
                list.velocityTracker.addMovement(event);
                // Down is never consumed, so the list still gets it for taps and drag-to-reorder.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (list.velocityTracker == null || list.swipingView == null) {
                    return false;
                }
                list.velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - list.downX;
                float deltaY = event.getRawY() - list.downY;
                // A swipe starts once sideways travel passes the touch slop and vertical travel
                // stays under half of it, e.g. with a slop of 16, dx 40 and dy 15 start a swipe
                // but dy 25 doesn't.
                if (!list.swiping && Math.abs(deltaX) > list.touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    list.swiping = true;
                    // Stops the list's parents from taking over the rest of the gesture, such as a
                    // vertical scroll container.
                    list.requestDisallowInterceptTouchEvent(true);
                    // The list gets a cancel so that it neither clicks nor drags the row.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    list.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (list.swiping) {
                    list.swipingView.setTranslationX(deltaX);
                    // Fades with distance: on a 400 px row, dx 100 gives alpha 0.5 and dx 200 or
                    // more gives 0.
                    list.swipingView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / list.swipingView.getWidth())));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (list.velocityTracker == null) {
                    return false;
                }
                boolean swiped = list.swiping;
                if (swiped) {
                    float deltaX = event.getRawX() - list.downX;
                    list.velocityTracker.addMovement(event);
                    // Velocity is measured in pixels per second.
                    list.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = list.velocityTracker.getXVelocity();
                    float velocityY = Math.abs(list.velocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Past half the row width the row is dismissed toward the drag direction,
                    // whatever the speed.
                    if (Math.abs(deltaX) > list.swipingView.getWidth() / 2f) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                    } else if (list.minFlingVelocity <= Math.abs(velocityX) && Math.abs(velocityX) <= list.maxFlingVelocity
                            && velocityY < Math.abs(velocityX) && (velocityX < 0) == (deltaX < 0)) {
                        // Reached only by a fling within the list's min and max fling velocity,
                        // faster sideways than vertically and in the drag's direction, e.g. dx -50
                        // with a velocity of -1200 px/s dismisses to the left.
                        dismiss = true;
                        dismissRight = velocityX > 0;
                    }
                    if (dismiss) {
                        list.swipeDirection = list.swipingView.getWidth();
                        list.animateSwipeOut(dismissRight);
                    } else {
                        // A shorter, slower swipe slides the row back and restores its opacity.
                        list.swipingView.animate().translationX(0).alpha(1).setDuration(list.animationDuration).setListener(null);
                    }
                }
                list.velocityTracker.recycle();
                list.velocityTracker = null;
                list.swiping = false;
                // True only when the gesture was a swipe, which lets SwipeFloatViewManager keep
                // that up event from the drag control.
                return swiped;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (list.velocityTracker == null) {
                    return false;
                }
                // A cancelled swipe always slides back and is never dismissed.
                if (list.swiping && list.swipingView != null) {
                    list.swipingView.animate().translationX(0).alpha(1).setDuration(list.animationDuration).setListener(null);
                }
                list.velocityTracker.recycle();
                list.velocityTracker = null;
                list.swiping = false;
                return false;
            }
            default:
                return false;
        }
    }
}
