/*
 * Finishes swipe-dismissal animations on the list. Each animation end decrements the pending
 * count, and only the last one to finish does the cleanup. The cleanup sorts the pending removals,
 * clears the current position, restores each removed row's alpha and translation, dispatches a
 * cancel touch event and empties the removal list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ralnobex.components.DragSortSwipeableListView;

import java.util.Collections;
import java.util.List;

public class SwipeAnimationListener extends AnimatorListenerAdapter
{
  public final DragSortSwipeableListView listView;

  public SwipeAnimationListener(DragSortSwipeableListView listView)
  {
    this.listView = listView;
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
    DragSortSwipeableListView.decrementPendingAnimations(this.listView);
    if (DragSortSwipeableListView.getPendingAnimations(this.listView) == 0)
    {
      // PendingRemoval must be Comparable, or this sort throws ClassCastException.
      Collections.sort(DragSortSwipeableListView.getPendingRemovals(this.listView));
      DragSortSwipeableListView.setCurrentPosition(this.listView, -1);
      for (DragSortSwipeableListView.PendingRemoval pendingRemoval : (List<DragSortSwipeableListView.PendingRemoval>) DragSortSwipeableListView.getPendingRemovals(this.listView))
      {
        pendingRemoval.view.setAlpha(1.0F);
        pendingRemoval.view.setTranslationX(0.0F);
        ViewGroup.LayoutParams layoutParams = pendingRemoval.view.getLayoutParams();
        // Setting the same params object back requests a new layout for the restored row.
        pendingRemoval.view.setLayoutParams(layoutParams);
      }
      long now = SystemClock.uptimeMillis();
      // cancel any touch gesture still in progress on the list
      MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
      this.listView.dispatchTouchEvent(cancelEvent);
      // Emptied only after the rows are restored, so the next batch starts with nothing left over.
      DragSortSwipeableListView.getPendingRemovals(this.listView).clear();
    }
  }
}
