package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colour and drawable resources by id, through the context's theme. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolve(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int colorOf(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable drawableOf(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    public static Drawable resolveDrawable(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }
}
