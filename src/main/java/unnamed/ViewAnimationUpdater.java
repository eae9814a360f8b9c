/*
 * Animator update listener that calls the updater's onViewClick with the stored view on every
 * animation frame; the owner is held but not used here.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorCompat owner;
    public final OnViewClickListener updater;
    public final View view;

    public ViewAnimationUpdater(ViewPropertyAnimatorCompat owner, OnViewClickListener updater, View view) {
        this.owner = owner;
        this.updater = updater;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.updater.onViewClick(this.view);
    }
}
