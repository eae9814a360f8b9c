/*
 * Listener for a ViewPropertyAnimator that moves one holder's view: it reports the move's start
 * and finish to the ItemAnimator and keeps the animator's moveAnimations list up to date.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final ItemAnimator itemAnimator;

    public final RecyclerView.w holder;

    /**
     * A nonzero fromX or fromY means the view had an offset on that axis when the animation began.
     */
    public final int fromX;

    public final View view;

    public final int fromY;

    public final ViewPropertyAnimator animator;

    public RemoveAnimationListener(ItemAnimator itemAnimator, RecyclerView.w holder, int fromX, View view, int fromY, ViewPropertyAnimator animator) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.fromX = fromX;
        this.view = view;
        this.fromY = fromY;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchMoveStarting(this.holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // On cancel, only the axes that had an offset are reset to zero translation.
        if (this.fromX != 0) this.view.setTranslationX(0.0F);
        if (this.fromY != 0) this.view.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops this object from getting callbacks if the same
        // animator is reused for another animation.
        this.animator.setListener(null);
        this.itemAnimator.dispatchMoveFinished(this.holder);
        // The holder is removed from moveAnimations before dispatchFinishedWhenDone runs, so that
        // check no longer counts it.
        this.itemAnimator.moveAnimations.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }
}
