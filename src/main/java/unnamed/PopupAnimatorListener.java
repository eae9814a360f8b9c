/*
 * Listener for the popup view's animation, reached through the ShowPopupRunnable it was built
 * with. The start makes the popup view visible, and the end leaves it opaque and clears the
 * animator.
 */
package unnamed;

import android.view.View;

public class PopupAnimatorListener extends ViewAnimatorListener {
    public final ShowPopupRunnable runnable;

    public PopupAnimatorListener(ShowPopupRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Alpha is forced to 1 at the end, so the view is fully opaque whatever value the
        // animation stopped at.
        this.runnable.popup.popupView.setAlpha(1.0F);
        // The listener is detached before the animator reference is cleared, so the old animator
        // keeps no link to this listener.
        this.runnable.popup.animator.setListener((ViewCallback) null);
        this.runnable.popup.animator = null;
    }

    @Override
    public void onAnimationStart(View view) {
        this.runnable.popup.popupView.setVisibility(0);
    }
}
