/*
 * Supplies an ease-out timing curve for Android animations.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Puts the view on a fast track and gently eases it into its final position.
 * f(x) = y
 * f(x) = ((x - 1)^5 + 1) -> result easing formula
 */
public final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // The input is shifted down by one in place before the five products. So 0.5 gives
        // (-0.5)^5 + 1 = 0.96875, while 0 maps to 0 and 1 maps to 1.
        return ((input -= 1) * input * input * input * input + 1);
    }

}
