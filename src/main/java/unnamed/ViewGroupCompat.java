/*
 * Picks a ViewGroup helper by platform level. From API 18 the overlay wrapper and layout
 * suppression use the API 18 classes, while older devices get the legacy overlay and the base
 * suppression helper.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupCompat {
    public static ViewOverlay createOverlay(ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewGroupOverlayWrapper(group);
        } else {
            return ViewGroupOverlayLegacy.createFrom(group);
        }
    }

    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 18) {
            ViewGroupUtilsApi18.suppressLayout(group, suppress);
        } else {
            ViewGroupUtilsBase.suppressLayout(group, suppress);
        }

    }
}
