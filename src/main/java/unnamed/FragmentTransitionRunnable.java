/*
 * Holds the values captured for a fragment transition and runs two steps later. It first passes
 * the in and out targets, the reversed flag and the map to FragmentTransition.notifySharedElements
 * with a final argument of false. Then, only if an epicenter view was supplied, it asks the
 * callback to compute that view's bounds into epicenterRect. Because the rectangle is shared with
 * the creator, whoever holds it sees the updated bounds after run.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class FragmentTransitionRunnable implements Runnable
{
    public final boolean reversed;
    public final AvailabilityMap map;
    public final ViewCallback2 callback;
    public final Rect epicenterRect;
    public final NavigationTarget inTarget;
    public final NavigationTarget outTarget;
    public final View epicenterView;
    
    public FragmentTransitionRunnable(final NavigationTarget inTarget, final NavigationTarget outTarget, final boolean reversed, final AvailabilityMap map, final View epicenterView, final ViewCallback2 callback, final Rect epicenterRect) {
        this.inTarget = inTarget;
        this.outTarget = outTarget;
        this.reversed = reversed;
        this.map = map;
        this.epicenterView = epicenterView;
        this.callback = callback;
        this.epicenterRect = epicenterRect;
    }
    
    @Override
    public void run() {
        FragmentTransition.notifySharedElements(this.inTarget, this.outTarget, this.reversed, this.map, false);
        final View epicenterView = this.epicenterView;
        if (epicenterView != null) {
            this.callback.computeBounds(epicenterView, this.epicenterRect);
        }
    }
}
