package unnamed;

import android.graphics.drawable.Animatable;

/**
 * A marker type that extends Animatable and adds no methods.
 */
public interface AnimatableIcon extends Animatable {
}
