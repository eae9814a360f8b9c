/*
 * Follows the add animation of one RecyclerView holder on behalf of an ItemAnimator. When the
 * animation starts it reports the start. When it ends it detaches itself, reports the add as
 * finished, removes the holder from addAnimations and calls dispatchFinishedWhenDone. A cancel
 * only restores full opacity; the end callback does the bookkeeping, because Animator calls
 * onAnimationEnd after onAnimationCancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAnimatorListener extends AnimatorListenerAdapter {
    private final ItemAnimator adapter;
    private final RecyclerView.w holder;
    private final View itemView;
    private final ViewPropertyAnimator animator;

    public RecyclerAnimatorListener(ItemAnimator adapter,
                                    RecyclerView.w holder,
                                    View itemView,
                                    ViewPropertyAnimator animator) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemView = itemView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        itemView.setAlpha(1);
    }

    public void onAnimationEnd(Animator animation) {
        // The view's ViewPropertyAnimator is reused for later animations, so the listener is
        // cleared to keep it from firing for them.
        animator.setListener(null);
        adapter.dispatchAddFinished(holder);
        adapter.addAnimations.remove(holder);
        adapter.dispatchFinishedWhenDone();
    }

    public void onAnimationStart(Animator animation) {
        adapter.dispatchAddStarting(holder);
    }
}
