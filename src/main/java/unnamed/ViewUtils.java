/*
 * Helpers for view transitions: a matrix evaluator that blends two matrices entry by entry,
 * capture of a view drawn through a matrix into a size-capped bitmap, and a merge for two optional
 * animators. createViewSnapshot builds the matrix and bounds, lets captureBitmap draw with them,
 * and returns an ImageView laid out at those bounds. Flags set from the SDK level when the class
 * loads pick which platform calls each path uses.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {

  public static final boolean IS_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  public static final boolean IS_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  public static final boolean IS_PIE = Build.VERSION.SDK_INT >= 28;

  public static class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    /**
     * The same Matrix and arrays are reused, so every evaluate returns one shared instance that
     * the next call overwrites; copy it to keep a value.
     */
    public final Matrix result = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
      startValue.getValues(startValues);
      endValue.getValues(endValues);
      for (int index = 0; index < 9; index++) {
        float diff = endValues[index] - startValues[index];
        // Linear blend per entry, written back into endValues: at fraction 0.25 with a start of 0
        // and an end of 8, the entry becomes 2.
        endValues[index] = startValues[index] + (fraction * diff);
      }
      result.setValues(endValues);
      return result;
    }
  }

  public static Bitmap captureBitmap(
      View view, Matrix matrix, RectF bounds, ViewGroup pagingParent) {
    boolean requiresParenting = false;
    boolean canPage = false;
    if (IS_KITKAT) {
      // A view not attached to a window is drawn through an attached parent's overlay. Before
      // KitKat both flags stay false and the view is drawn as it is.
      requiresParenting = !view.isAttachedToWindow();
      if (pagingParent != null) {
        canPage = pagingParent.isAttachedToWindow();
      }
    }
    ViewGroup parent = null;
    int index = 0;
    if (IS_JELLY_BEAN_MR2 && requiresParenting) {
      if (!canPage) {
        return null;
      }
      parent = (ViewGroup) view.getParent();
      index = parent.indexOfChild(view);
      // Adding a view to the overlay removes it from its parent, so the parent and index are saved
      // first and restored after drawing.
      pagingParent.getOverlay().add(view);
    }
    final int width = Math.round(bounds.width());
    final int height = Math.round(bounds.height());
    Bitmap bitmap = null;
    if ((width > 0) && (height > 0)) {
      // Limit the snapshot to about one million pixels
      float scale = Math.min(1F, 1048576.0F / (width * height));
      // Example: 2000 by 1000 is 2,000,000 pixels, so the scale is 0.524288 and the bitmap is 1049
      // by 524.
      int scaledWidth = Math.round(width * scale);
      int scaledHeight = Math.round(height * scale);
      // The caller's matrix is changed in place. It is first shifted so the bounds start at the
      // origin, then scaled to the capped size.
      matrix.postTranslate(-bounds.left, -bounds.top);
      matrix.postScale(scale, scale);
      if (IS_PIE) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
        canvas.concat(matrix);
        view.draw(canvas);
        picture.endRecording();
        bitmap = Bitmap.createBitmap(picture);
      } else {
        bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(matrix);
        view.draw(canvas);
      }
    }
    if (IS_JELLY_BEAN_MR2 && requiresParenting) {
      pagingParent.getOverlay().remove(view);
      parent.addView(view, index);
    }
    return bitmap;
  }

  public static View createViewSnapshot(ViewGroup sceneRoot, View view, View pagingParent) {
    Matrix matrix = new Matrix();
    matrix.setTranslate(-pagingParent.getScrollX(), -pagingParent.getScrollY());
    ViewLayoutHelper.prepareMatrixForView(view, matrix);
    ViewLayoutHelper.transformMatrixToGlobal(sceneRoot, matrix);
    RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
    matrix.mapRect(bounds);
    int left = Math.round(bounds.left);
    int top = Math.round(bounds.top);
    int right = Math.round(bounds.right);
    int bottom = Math.round(bounds.bottom);
    ImageView snapshot = new ImageView(view.getContext());
    snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // sceneRoot, not pagingParent, is the parent whose overlay is used if the view is detached. A
    // null bitmap leaves the ImageView empty, but it is still measured and laid out.
    Bitmap bitmap = captureBitmap(view, matrix, bounds, sceneRoot);
    if (bitmap != null) {
      snapshot.setImageBitmap(bitmap);
    }
    snapshot.measure(
        View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
    snapshot.layout(left, top, right, bottom);
    return snapshot;
  }

  /** Combines the specified animators to construct one animator by playing them together */
  public static Animator mergeAnimators(Animator lowerAnimator, Animator upperAnimator) {
    // Either null input returns the other unchanged, so two nulls give null and no AnimatorSet is
    // created.
    if (lowerAnimator == null) {
      return upperAnimator;
    }
    if (upperAnimator == null) {
      return lowerAnimator;
    }
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(lowerAnimator, upperAnimator);
    return animatorSet;
  }
}
