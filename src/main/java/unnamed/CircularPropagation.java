/*
 * Computes a start delay for each view that grows with the view's distance from a centre point,
 * measured against the diagonal of the scene root.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class CircularPropagation extends VisibilityPropagation {

    public float scaleFactor = 3.0f;

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx, dy;

        dx = x2 - x1;
        dy = y2 - y1;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public long createAnimator(ViewGroup viewGroup, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        int centerX;
        int centerY;
        int direction;
        // The delay is negative when there are no end values or the visibility read from the start
        // values is 0; otherwise the end values supply the position and the delay is positive.
        if (endValues == null || getVisibility(startValues) == 0) {
            direction = -1;
        } else {
            direction = 1;
            startValues = endValues;
        }
        int viewX = getViewX(startValues);
        int viewY = getViewY(startValues);
        Rect rect = transition.c();
        if (rect != null) {
            centerX = rect.centerX();
            centerY = rect.centerY();
        } else {
            // centre of the scene root on screen
            int[] location = new int[2];
            viewGroup.getLocationOnScreen(location);
            centerX = Math.round(location[0] + viewGroup.getWidth() / 2 + viewGroup.getTranslationX());
            centerY = Math.round(location[1] + viewGroup.getHeight() / 2 + viewGroup.getTranslationY());
        }
        float distanceFraction = distance((float) viewX, (float) viewY, (float) centerX, (float) centerY) / distance(0.0f, 0.0f, (float) viewGroup.getWidth(), (float) viewGroup.getHeight());
        long duration = transition.b();
        // A negative value from b() is replaced by 300.
        if (duration < 0) {
            duration = 300;
        }
        // Example: b() gives 300, scaleFactor is 3 and the view sits half a diagonal from the
        // centre, so 300 / 3 * 0.5 = 50, or -50 in the negative direction.
        return Math.round((((float) (duration * ((long) direction))) / this.scaleFactor) * distanceFraction);
    }
}
