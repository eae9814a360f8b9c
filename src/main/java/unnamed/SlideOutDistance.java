/*
 * Gives androidx Slide a horizontal position: the view's current X translation moved left by the
 * scene root's full width.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Slide;

public final class SlideOutDistance extends Slide.b {
    public SlideOutDistance() {
        super(null);
    }

    @Override // androidx.transition.Slide.b
    public float b(ViewGroup sceneRoot, View view) {
        // Example: translationX 0 with a root width of 1080 gives -1080.
        return view.getTranslationX() - sceneRoot.getWidth();
    }
}
