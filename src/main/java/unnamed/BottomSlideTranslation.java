/*
 * Returns a vertical offset equal to the view's current Y translation plus the scene root's
 * height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Slide;

public final class BottomSlideTranslation extends Slide.c {

  public BottomSlideTranslation() {
    super(null);
  }

  @Override
  public float a(ViewGroup sceneRoot, View view) {
    return view.getTranslationY() + sceneRoot.getHeight();
  }
}
