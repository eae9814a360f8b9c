/*
 * Ease-out interpolator computing (t − 1)^5 + 1; t = 0.5 gives 1 − 1/32 = 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator2 implements Interpolator {
	
	@Override public final float getInterpolation(float input) {
		float u = input - 1.0f;
		return u * u * u * u * u + 1.0f;
	}
	
}
