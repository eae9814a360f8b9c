/*
 * Forwards a retrieved typeface to the text view helper along with the weak view reference given
 * at construction, so this callback never keeps the view reachable; retrieval failures are not
 * forwarded.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.ref.WeakReference;

public class WeakFontCallback extends FontResources.FontCallback {

    public final TextViewHelper applier;
    public final WeakReference viewRef;

    public WeakFontCallback(TextViewHelper applier, WeakReference viewRef) {
        this.applier = applier;
        this.viewRef = viewRef;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        applier.onFontRetrieved(viewRef, typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // Do nothing
    }
}
