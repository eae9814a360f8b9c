/*
 * Passes each animation frame on to an OnOffSwitch redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.ralnobex.components.OnOffSwitch;

public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final OnOffSwitch switchView;

    public AnimationUpdateListener(OnOffSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an int scaled by 100, so 50 becomes 0.5.
        float toggleProgress = ((int) animation.getAnimatedValue()) / 100f;
        // smooth is true only on the final frame, when the animated fraction reaches exactly 1.
        boolean smooth = animation.getAnimatedFraction() == 1f;
        switchView.drawSwitch(toggleProgress, smooth);
    }
}
