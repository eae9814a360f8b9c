/*
 * Wraps a pointer icon in an Object, so callers can hold it on API levels where PointerIcon does
 * not exist.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconCompat {
    public Object pointerIcon;

    public PointerIconCompat(Object pointerIcon) {
        this.pointerIcon = pointerIcon;
    }

    public Object getIcon() {
        return pointerIcon;
    }

    public static PointerIconCompat createSystemIcon(Context context, int style) {
        // Below API 24 the wrapper holds null, so getIcon returns null there.
        if (Build.VERSION.SDK_INT >= 24)
            return new PointerIconCompat(PointerIcon.getSystemIcon(context, style));
        else
            return new PointerIconCompat(null);
    }
}
