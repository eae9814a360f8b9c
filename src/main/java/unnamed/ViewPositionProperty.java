/*
 * Animates a view's bounds through a PointF: setting it keeps the left and top edges and moves the
 * right and bottom edges.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewPositionProperty extends Property<View, PointF> {


    public ViewPositionProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(View view) {
        // Always returns null.
        return null;
    }

    @Override
    public void set(View view, PointF topLeft) {
        // Coordinates are rounded to whole pixels, e.g. (10.4, 20.6) gives right 10 and bottom 21.
        ViewLayoutHelper.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(topLeft.x), Math.round(topLeft.y));
    }

}
