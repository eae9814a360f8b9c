/*
 * Exposes a SwitchCompat's thumb position as an animatable Property: get reads the mThumbPosition
 * field directly, while set goes through setThumbPosition.
 */
package unnamed;

import android.util.Property;

import androidx.appcompat.widget.SwitchCompat;

public final class ThumbPositionProperty extends Property<SwitchCompat, Float> {
    public ThumbPositionProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(SwitchCompat switchCompat) {
        return switchCompat.mThumbPosition;
    }

    @Override
    public void set(SwitchCompat switchCompat, Float value) {
        switchCompat.setThumbPosition(value);
    }
}
