/*
 * Exposes a PointF property on ChangeBounds.ViewBounds for animation. Setting forwards the point
 * to the bounds object, while reading always yields null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeBounds;

public final class PointFProperty2 extends Property<ChangeBounds.ViewBounds, PointF> {

  public PointFProperty2(Class<PointF> type, String name) {
    super(type, name);
  }

  @Override
  public void set(ChangeBounds.ViewBounds object, PointF value) {
    object.a(value);
  }

  @Override
  public PointF get(ChangeBounds.ViewBounds object) {
    return null;
  }
};
