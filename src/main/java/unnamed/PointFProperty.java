/*
 * A write-only Android Property that lets an animator push PointF values into a ChangeBounds.a
 * target; each animated point is passed to the target's b method.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeBounds;

public final class PointFProperty extends Property<ChangeBounds.a, PointF> {
    @Override
    public final void set(ChangeBounds.a bounds, PointF point) {
        bounds.b(point);
    }

    // Write-only property: reading always yields null.
    @Override
    public final PointF get(ChangeBounds.a bounds) {
        return null;
    }

    public PointFProperty(Class type, String name) {
        super(type, name);
    }
}
