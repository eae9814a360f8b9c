/*
 * When a transition ends, calls p on the stored transition and then passes itself to b on the
 * transition that ended. The stored TransitionSet is held but not read here.
 */
package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class TransitionSetListener extends TransitionListenerAdapter {
    public final TransitionSet transitionSet;
    public final Transition transition;

    public TransitionSetListener(TransitionSet set, Transition transition) {
        this.transitionSet = set;
        this.transition = transition;
    }

    @Override
    public void onTransitionEnd(Transition endedTransition) {
        this.transition.p();
        endedTransition.b(this);
    }
}
