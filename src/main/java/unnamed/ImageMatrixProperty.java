/*
 * Property that lets animators drive an ImageView's image matrix; each write goes through
 * ImageViewUtils.setMatrixCompat.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public ImageMatrixProperty(Class matrixClass, String name) {
        super(matrixClass, name);
    }

    @Override
    public Matrix get(ImageView object) {
        return null;
    }

    @Override
    public void set(ImageView object, Matrix value) {
        // The value is applied through the compat helper, not set on the view directly.
        ImageViewUtils.setMatrixCompat(object, value);
    }
}
