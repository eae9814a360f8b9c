/*
 * Runs on the pre-draw pass for a ViewTransition. It copies the view's current matrix into the
 * transition and invalidates it. The first time both an overlay parent and an overlay view are
 * set, it ends that view transition on the parent, invalidates the parent and clears both fields,
 * so that step runs only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewTransition transition;

    public TransitionPreDrawListener(ViewTransition transition) {
        this.transition = transition;
    }

    @Override
    public boolean onPreDraw() {
        this.transition.matrix = this.transition.view.getMatrix();
        ViewClipHelper.invalidate(this.transition);
        if (!(this.transition.overlayParent == null || this.transition.overlayView == null)) {
            this.transition.overlayParent.endViewTransition(this.transition.overlayView);
            ViewClipHelper.invalidate(this.transition.overlayParent);
            this.transition.overlayParent = null;
            this.transition.overlayView = null;
        }
        // Returning true lets the frame draw instead of cancelling it.
        return true;
    }
}
