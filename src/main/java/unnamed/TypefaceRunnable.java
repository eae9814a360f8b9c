/*
 * Carries a callback and a typeface together, so that the typeface reaches onTypefaceLoaded
 * whenever something runs this Runnable.
 */
package unnamed;

import android.graphics.Typeface;

public class TypefaceRunnable implements Runnable
{
    public final FontResources.FontCallback callback;
    public final Typeface typeface;
    
    public TypefaceRunnable(final FontResources.FontCallback callback, final Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }
    
    @Override
    public void run() {
        this.callback.onTypefaceLoaded(this.typeface);
    }
}
