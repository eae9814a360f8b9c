package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Typefaces from the app's assets by file name, each loaded once. */
public final class FontLoader {
    private static final String TAG = LogHelper.makeTag(FontLoader.class);
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    /** The typeface in assets/fileName, or the default typeface when the app holds no such font. */
    public static Typeface loadTypeface(Context context, String fileName) {
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(fileName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fileName);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Font not found: " + fileName, e);
                    return Typeface.DEFAULT;
                }
                CACHE.put(fileName, typeface);
            }
            return typeface;
        }
    }

    public static Typeface load(Context context, String fileName) {
        return loadTypeface(context, fileName);
    }
}
