/*
 * Saves an alpha layer on a Canvas, choosing the saveLayerAlpha overload by API level so older
 * platforms get an explicit flags argument.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

/**
 * Compatibility helper for {@link Canvas#saveLayerAlpha}.
 */
public class CanvasCompat {

    /**
     * Holds ALL_SAVE_FLAG; it is passed only on the older-platform branch below.
     */
    private static final int OS_MARSHMALLOW_OR_ABOVE_FLAG = android.graphics.Canvas.ALL_SAVE_FLAG;

    /**
     * Saves an alpha layer, passing all save flags explicitly on API 21 and below.
     *
     * @param canvas Canvas instance to draw on
     * @param left left bound of the layer
     * @param top top bound of the layer
     * @param right right bound of the layer
     * @param bottom bottom bound of the layer
     * @param alpha alpha value of the layer
     * @return the value returned by {@link Canvas#saveLayerAlpha}
     */
    @SuppressWarnings("deprecation")
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // The check is strictly greater than LOLLIPOP (21), so API 22 and up use the flagless
        // overload, while API 21 reaches the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, OS_MARSHMALLOW_OR_ABOVE_FLAG);
        }
    }
}
