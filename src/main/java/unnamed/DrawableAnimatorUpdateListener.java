/*
 * On each animation frame, hands the animated float and the shared state to the gl instance, then
 * requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final gl drawable;
    public final gl.a state;

    public DrawableAnimatorUpdateListener(gl drawable, gl.a state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other type throws
        // ClassCastException.
        float v = ((Float) animation.getAnimatedValue()).floatValue();
        this.drawable.b(v, this.state);
        this.drawable.a(v, this.state, false);
        // Invalidation comes last, after both calls have seen the new value.
        this.drawable.invalidateSelf();
    }
}
