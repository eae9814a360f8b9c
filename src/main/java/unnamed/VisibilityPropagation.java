/*
 * Abstract transition helper that records a view's visibility and its on-screen center into
 * TransitionValues in apply. Its getters read those values back and fall back to defaults when
 * nothing was recorded. PROPERTIES, returned by getTransitionNames, names the two keys it writes.
 */
package unnamed;

import android.view.View;

public abstract class VisibilityPropagation extends TransitionAnimator {
    private static final String PROPNAME_VISIBILITY = "android:visibility:visibility";
    private static final String PROPNAME_VISIBILITY_PROPAGATION_CENTER = "android:visibilityPropagation:center";
    private static final String PROPNAME_VISIBILITY_PROPAGATION_VISIBILITY = "android:visibilityPropagation:visibility";
    public static final String[] PROPERTIES = new String[]{PROPNAME_VISIBILITY_PROPAGATION_VISIBILITY, PROPNAME_VISIBILITY_PROPAGATION_CENTER};

    @Override
    public void apply(TransitionValues transitionValues) {
        int visibility;
        View view = transitionValues.view;
        // A visibility already stored under the standard visibility key takes priority over the
        // live view's visibility.
        Integer visibilityObj = (Integer) transitionValues.values.get(PROPNAME_VISIBILITY);
        if (visibilityObj == null) {
            visibility = view.getVisibility();
        } else {
            visibility = visibilityObj.intValue();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY_PROPAGATION_VISIBILITY, Integer.valueOf(visibility));
        int[] center = new int[2];
        // The center is the screen location plus the rounded translation plus half the size. For
        // example, location (100, 200), translation (2.6, 0) and size 50x30 give (100+3+25,
        // 200+0+15) = (128, 215).
        view.getLocationOnScreen(center);
        center[0] = center[0] + Math.round(view.getTranslationX());
        center[0] = center[0] + (view.getWidth() / 2);
        center[1] = center[1] + Math.round(view.getTranslationY());
        center[1] = center[1] + (view.getHeight() / 2);
        transitionValues.values.put(PROPNAME_VISIBILITY_PROPAGATION_CENTER, center);
    }

    /**
     * Returns 8, the value of View.GONE, when the values or the recorded entry are missing, so an
     * uncaptured view counts as gone.
     */
    public int getVisibility(TransitionValues values) {
        if (values == null) {
            return 8;
        }
        Integer visibility = (Integer) values.values.get(PROPNAME_VISIBILITY_PROPAGATION_VISIBILITY);
        if (visibility == null) {
            return 8;
        }
        return visibility.intValue();
    }

    public int getViewX(TransitionValues values) {
        return getCenter(values, 0);
    }

    public int getViewY(TransitionValues values) {
        return getCenter(values, 1);
    }

    @Override
    public String[] getTransitionNames() {
        return PROPERTIES;
    }

    /**
     * Index 0 gives x and index 1 gives y. It returns -1 when there are no values or no recorded
     * center, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public static int getCenter(TransitionValues values, int index) {
        if (values == null) {
            return -1;
        }
        int[] center = (int[]) values.values.get(PROPNAME_VISIBILITY_PROPAGATION_CENTER);
        if (center == null) {
            return -1;
        }
        return center[index];
    }
}
