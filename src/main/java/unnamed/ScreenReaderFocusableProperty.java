/*
 * Reads View.isScreenReaderFocusable as a boxed Boolean for the ViewProperty lookup; id, type and
 * fallback SDK pass unchanged to the parent.
 */
package unnamed;

import android.view.View;

public final class ScreenReaderFocusableProperty extends ViewClipHelper.ViewProperty<Boolean> {
  public ScreenReaderFocusableProperty(int id, Class type, int fallbackSdk) {
    super(id, type, fallbackSdk);
  }

  @Override
  public Boolean readFromView(View v) {
    return Boolean.valueOf(v.isScreenReaderFocusable());
  }
}
