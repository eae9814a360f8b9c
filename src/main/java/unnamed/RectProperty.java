/*
 * Property that lets a property animator read and write a view's clip bounds as a Rect, both ways
 * through ViewClipHelper.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class RectProperty extends Property<View, Rect>
{

    public RectProperty(final Class type, final String name)
    {
        super(type, name);
    }

    @Override
    public Rect get(final View object)
    {
        return ViewClipHelper.getClipBounds(object);
    }

    @Override
    public void set(final View object, final Rect value)
    {
        ViewClipHelper.setClipBounds(object, value);
    }

}
