/*
 * Listens for the end of a transition and removes it from the running-transition list stored in a
 * shared AvailabilityMap under key.id, so that list keeps only transitions still in progress.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

import java.util.ArrayList;

public class TransitionListRemover extends TransitionListenerAdapter {
    public final TransitionTracker.TransitionKey key;
    public final AvailabilityMap transitionsMap;

    public TransitionListRemover(TransitionTracker.TransitionKey key, AvailabilityMap transitionsMap) {
        this.key = key;
        this.transitionsMap = transitionsMap;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // Assumes a list is already stored under key.id; the cast and the remove call rely on that
        // entry being present.
        ArrayList runningTransitions = (ArrayList) transitionsMap.get(key.id);
        runningTransitions.remove(transition);
    }
}
