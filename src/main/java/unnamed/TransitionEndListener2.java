/*
 * Ends a Transition when the animator it listens to finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public class TransitionEndListener2 extends AnimatorListenerAdapter {
    public final Transition transition;
    public TransitionEndListener2(Transition transitionParam){
        transition=transitionParam;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        transition.end();
        // Unregisters itself, so a reused animator does not end the transition again.
        animation.removeListener(this);
    }
}
