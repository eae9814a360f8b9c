package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the view transition of a child once its animation finishes and, if the child
 * was removed from its parent meanwhile, moves the target on to its pending state.
 */
public class TransitionEndListener extends AnimatorListenerAdapter {
    public final NavigationStateManager transitionManager;
    public final ViewGroup parent;
    public final View child;
    public final NavigationTarget transition;

    public TransitionEndListener(NavigationStateManager transitionManager, ViewGroup parent, View child, NavigationTarget transition) {
        this.transitionManager = transitionManager;
        this.parent = parent;
        this.child = child;
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.endViewTransition(child);

        Animator cachedAnimator = transition.getRunningAnimator();
        transition.setRunningAnimator((Animator) null);

        if(cachedAnimator != null && parent.indexOfChild(child) < 0) {
            transitionManager.moveToState(transition, transition.getPendingState(), 0, 0, false);
        }
    }
}
