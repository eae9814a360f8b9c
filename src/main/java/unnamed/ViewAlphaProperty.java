/*
 * Exposes a view's alpha as an animatable Float property and reads and writes it through
 * ViewLayoutHelper; set unboxes the value, so a null Float throws.
 */
package unnamed;

import android.util.Property;
import android.view.View;

public final class ViewAlphaProperty extends Property<View, Float> {

    public ViewAlphaProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public Float get(View view) {
        return ViewLayoutHelper.getAlpha(view);
    }

    @Override
    public void set(View view, Float f) {
        ViewLayoutHelper.setAlpha(view, f.floatValue());
    }
}
