/*
 * Relays an animator's lifecycle to a view callback for one view: start calls onReset, cancel
 * calls onShown and end calls onHidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final ViewAnimationHelper owner;
    public final View view;
    public final ViewCallback listener;

    public ViewAnimatorListener(ViewAnimationHelper owner, ViewCallback listener, View view) {
        this.owner = owner;
        this.listener = listener;
        this.view = view;
    }

    /**
     * Android also calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
     * onShown and then onHidden.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onShown(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onHidden(view);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onReset(view);
    }
}
