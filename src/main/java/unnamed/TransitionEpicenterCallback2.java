/*
 * Supplies one fixed rectangle as the epicenter of an Android transition.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public class TransitionEpicenterCallback2 extends Transition.EpicenterCallback {
    public final Rect epicenter;
    public final ii owner;

    public TransitionEpicenterCallback2(ii owner, Rect epicenter) {
        this.owner = owner;
        this.epicenter = epicenter;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public Rect onGetEpicenter(Transition transition) {
        // Returns the same Rect for every transition, ignoring the argument; the Rect is held by
        // reference, so changes made to it later are seen here.
        return this.epicenter;
    }
}
