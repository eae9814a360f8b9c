/*
 * Listens to one item's ViewPropertyAnimator, reports its start and end to the owning
 * ItemAnimator, and resets the view once the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimator itemAnimator;
    public final ItemAnimator.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ItemAnimatorListener(ItemAnimator itemAnimator, ItemAnimator.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        itemAnimator.dispatchAnimationStarting(holder.viewHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaching the listener stops this animator from calling back into this object on later
        // animations.
        animator.setListener(null);
        // Restores full opacity and zero translation so the view does not keep the animated state.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        itemAnimator.dispatchAnimationFinished(holder.viewHolder, true);
        // The holder is removed from the running set before dispatchFinishedWhenDone is called, so
        // that call sees this animation as no longer running.
        itemAnimator.runningAnimations.remove(holder.viewHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }
}
