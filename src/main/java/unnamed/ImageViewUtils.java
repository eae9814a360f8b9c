/*
 * Sets an ImageView's matrix across API levels. Below Lollipop, the view is switched to the MATRIX
 * scale type with its old state saved in tags, and a ScaleTypeRestoreListener is added to the
 * animator. On Lollipop and later, the hidden animateTransform method is called through
 * reflection; it is looked up once and cached in static fields.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageViewUtils {

    /**
     * Set even when the lookup fails, so a missing method is searched for only once.
     */
    public static boolean reflectionInitialized;
    public static Method animateTransformMethod;

    public static void prepareForMatrix(ImageView imageView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            final ImageView.ScaleType originalScaleType = imageView.getScaleType();
            imageView.setTag(ImageViewTags.save_scale_type, originalScaleType);
            // The existing matrix is saved only when the view already used MATRIX; otherwise only
            // the scale type is changed.
            if (originalScaleType == ImageView.ScaleType.MATRIX) {
                imageView.setTag(ImageViewTags.save_image_matrix, imageView.getImageMatrix());
            } else {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            }

            imageView.setImageMatrix(MatrixConstants.IDENTITY);
        }
    }

    public static void setMatrixCompat(
            final ImageView view, final Matrix matrix) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setImageMatrix(matrix);
        } else {

            initAnimateTransform();
            // If the lookup failed, the call does nothing on these versions.
            if (animateTransformMethod != null) {
                try {
                    animateTransformMethod.invoke(view, matrix);
                } catch (IllegalAccessException ignore) {}
                catch (InvocationTargetException ex) {
                    // Errors thrown inside animateTransform are rethrown as their cause wrapped in
                    // a RuntimeException, while access failures are ignored.
                    throw new RuntimeException(ex.getCause());
                }
            }
        }
    }

    public static void initAnimateTransform() {
        if (!reflectionInitialized) {
            try {
                animateTransformMethod = ImageView.class
                        .getDeclaredMethod("animateTransform", Matrix.class);
                animateTransformMethod.setAccessible(true);
            } catch (NoSuchMethodException ex) {
                Log.i("ImageViewUtils", "Failed to retrieve animateTransform method",
                        ex);
            }
            reflectionInitialized = true;
        }



    }


    public static void addAnimatorListener(ImageView imageView,Animator animator){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Added only below Lollipop, matching the versions where prepareForMatrix saves state
            // in tags.
            animator.addListener(new ScaleTypeRestoreListener(imageView));
        }
    }

}
