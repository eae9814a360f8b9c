/*
 * Interpolates Rect values for property animations. Each edge is computed separately, and each
 * call either allocates a fresh Rect or overwrites one shared Rect.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * This evaluator can be used to perform type interpolation between integer values that
 * represent Rect objects.
 */
public class RectEvaluator implements TypeEvaluator<Rect> {

	/**
	 * This is null when the no-arg constructor is used. When it is set, every evaluate call
	 * returns this same instance, so a Rect returned earlier changes on the next call.
	 */
	public Rect reusableRect;

	/**
	 * When null, a new Rect is returned on every evaluate call. When non-null,
	 * the given Rect is populated and returned.
	 *
	 * @param reuseMutableRect Set to null to avoid reusing the returned object.
	 *                         Set to non-null to populate this object and return it.
	 */
	public RectEvaluator(Rect reuseMutableRect) {
		super();
		reusableRect = reuseMutableRect;
	}

	/**
	 * Constructs a RectEvaluator that does not reuse the returned
	 * object; a new object is created on every call to evaluate.
	 */
	public RectEvaluator() {
	}

	/**
	 * This function returns the result of linearly interpolating the start and end Rect values,
	 * with <code>fraction</code> representing the proportion between the start and end values.
	 * The calculation is a simple parametric calculation on each of the separate components
	 * in the Rects (left, top, right, bottom).
	 *
	 * @param fraction   The fraction from the starting to the ending values
	 * @param startValue The start Rect
	 * @param endValue   The end Rect
	 * @return A linear interpolation between the start and end values, given the
	 * <code>fraction</code> parameter.
	 */
	@Override
	public Rect evaluate(float fraction, Rect startValue, Rect endValue) {

		// The delta is scaled and then truncated toward zero by the int cast. For example, left
		// going from 0 to 10 at fraction 0.25 gives 0 + (int) 2.5 = 2. Fractions outside 0..1
		// extrapolate past the ends.
		int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
		int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
		int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
		int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

		if (reusableRect == null) {
			return new Rect(left, top, right, bottom);
		} else {
			reusableRect.set(left, top, right, bottom);
			return reusableRect;
		}
	}
}
