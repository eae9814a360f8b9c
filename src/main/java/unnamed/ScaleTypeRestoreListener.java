/*
 * At the end of an ImageView animation, puts back the scale type saved in a view tag, and the
 * image matrix too when that type is MATRIX. It then clears both tags and removes itself from the
 * animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.widget.ImageView;

public final class ScaleTypeRestoreListener extends AnimatorListenerAdapter {
   public final ImageView imageView;

   public ScaleTypeRestoreListener(ImageView gifView) {
      this.imageView = gifView;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // The tag must hold a ScaleType or null, otherwise the cast throws.
      ImageView.ScaleType type = (ImageView.ScaleType)this.imageView.getTag(ImageViewTags.save_scale_type);
      this.imageView.setScaleType(type);
      this.imageView.setTag(ImageViewTags.save_scale_type, null);
      // A matrix is restored only for MATRIX, because setImageMatrix is applied only under that
      // scale type.
      if (type == ImageView.ScaleType.MATRIX) {
         ImageView view = this.imageView;
         view.setImageMatrix((Matrix)view.getTag(ImageViewTags.save_image_matrix));
         this.imageView.setTag(ImageViewTags.save_image_matrix, null);
      }

      // The listener removes itself, so it runs once per animation it was added to.
      animator.removeListener(this);
   }
}
