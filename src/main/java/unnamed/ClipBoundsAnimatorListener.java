/*
 * Clears the target view's clip bounds when the clip-bounds animation ends. Passing null means the
 * view is no longer clipped after the transition. onAnimationEnd also runs after a cancel, so a
 * cancelled animation is cleared too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeClipBounds;

public class ClipBoundsAnimatorListener extends AnimatorListenerAdapter {
    public final ChangeClipBounds changeClipBounds;
    public final View target;

    public ClipBoundsAnimatorListener(ChangeClipBounds changeClipBounds, View target) {
        this.changeClipBounds = changeClipBounds;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ViewClipHelper.setClipBounds(this.target, (Rect) null);
    }
}
