/*
 * Builds a ColorStateList whose colors are looked up from a caller's list, with a layout that
 * depends on the platform level. On Lollipop and later the result has two entries, and every
 * looked-up color has its alpha raised by boostAlpha. Earlier levels get ten entries covering the
 * selected, pressed, hovered and focused combinations, with plain selected and the idle state
 * forced to transparent. The state arrays serve both as entry specs and as lookup keys.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

public class ColorStateUtils {
    /**
     * Read once when the class loads; both the branch in createColorStateList and the alpha boost
     * in getStateColor depend on it.
     */
    public static final boolean isAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] HOVERED_FOCUSED_STATE = {android.R.attr.state_hovered,
            android.R.attr.state_focused};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] HOVERED_STATE = {android.R.attr.state_hovered};
    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_pressed};
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] SELECTED_FOCUSED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_focused};
    public static final int[] SELECTED_HOVERED_STATE = {android.R.attr.state_selected,
            android.R.attr.state_hovered};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};

    public static ColorStateList createColorStateList(ColorStateList inColorList) {
        if (isAtLeastLollipop) {
            int[][] states = new int[2][];
            int[] colors = new int[2];
            int i = 0;

            states[i] = SELECTED_STATE;
            colors[i] = getStateColor(inColorList, SELECTED_PRESSED_STATE);

            // StateSet.NOTHING matches any state, so this is the fallback. A view that is not
            // selected gets the input list's pressed color here, while any selected view, pressed
            // or not, takes the first entry.
            states[++i] = StateSet.NOTHING;
            colors[i] = getStateColor(inColorList, PRESSED_STATE);

            return new ColorStateList(states, colors);
        } else {
            int[][] states = new int[10][];
            int[] colors = new int[10];
            int i = 0;

            // ColorStateList returns the first entry whose spec matches, so the combined selected
            // states come before plain SELECTED_STATE and the NOTHING wildcard comes last. For
            // example, a selected, focused view fails the first two specs and stops at
            // SELECTED_FOCUSED_STATE.
            states[i] = SELECTED_PRESSED_STATE;
            colors[i] = getStateColor(inColorList, SELECTED_PRESSED_STATE);

            states[++i] = SELECTED_HOVERED_FOCUSED_STATE;
            colors[i] = getStateColor(inColorList, SELECTED_HOVERED_FOCUSED_STATE);

            states[++i] = SELECTED_FOCUSED_STATE;
            colors[i] = getStateColor(inColorList, SELECTED_FOCUSED_STATE);

            states[++i] = SELECTED_HOVERED_STATE;
            colors[i] = getStateColor(inColorList, SELECTED_HOVERED_STATE);

            states[++i] = SELECTED_STATE;
            colors[i] = Color.TRANSPARENT;

            states[++i] = PRESSED_STATE;
            colors[i] = getStateColor(inColorList, PRESSED_STATE);

            states[++i] = HOVERED_FOCUSED_STATE;
            colors[i] = getStateColor(inColorList, HOVERED_FOCUSED_STATE);

            states[++i] = FOCUSED_STATE;
            colors[i] = getStateColor(inColorList, FOCUSED_STATE);

            states[++i] = HOVERED_STATE;
            colors[i] = getStateColor(inColorList, HOVERED_STATE);

            states[++i] = StateSet.NOTHING;
            colors[i] = Color.TRANSPARENT;

            return new ColorStateList(states, colors);
        }
    }

    public static int getStateColor(ColorStateList inList, int[] stateSet) {
        // A null list yields 0; otherwise the input's default color is returned when no entry
        // matches stateSet.
        int color = (inList != null) ? inList.getColorForState(stateSet, inList.getDefaultColor()) : 0;
        return isAtLeastLollipop ? boostAlpha(color) : color;
    }

    /**
     * Doubles the alpha of the given color, capped at 255.
     *
     * @param inColor color
     * @return the color with boosted alpha
     */
    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public static int boostAlpha(int inColor) {
        // Example: alpha 100 becomes 200 and alpha 180 becomes 255; the original color and the new
        // alpha are passed to ff.c.
        return ff.c(inColor, Math.min(Color.alpha(inColor) * 2, 255));
    }

}
