/*
 * Applies a final clip rectangle and layout bounds to a view when a ChangeBounds animation
 * finishes normally. onAnimationCancel sets a flag that suppresses this last step, because the
 * framework also calls onAnimationEnd after a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeBounds;

public class BoundsAnimationListener extends AnimatorListenerAdapter {
    public final Rect clipRect;
    public final View view;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final ChangeBounds transition;
    /**
     * Once set, it stays true; nothing resets it, so a cancelled listener never applies its
     * bounds.
     */
    public boolean canceled;

    public BoundsAnimationListener(ChangeBounds transition, View view, Rect clipRect,
                                   int left, int top, int right, int bottom) {
        this.transition = transition;
        this.view = view;
        this.clipRect = clipRect;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.canceled) {
            // Uses the clip and edges captured at construction, not the animator's current values.
            ViewClipHelper.setClipBounds(this.view, this.clipRect);
            ViewLayoutHelper.setBounds(this.view, this.left, this.top,
                    this.right, this.bottom);
        }
    }
}
