/*
 * Supplies a fixed rectangle as the epicenter of any transition it is attached to. The stored Rect
 * is returned without copying, so later changes to that object show up on the next call.
 */
package unnamed;

import android.graphics.Rect;

import androidx.transition.Transition;

public class TransitionEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;
    public final TransitionSupport owner;

    public TransitionEpicenterCallback(TransitionSupport owner, Rect epicenter) {
        super();
        this.owner = owner;
        this.epicenter = epicenter;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return this.epicenter;
    }
}
