/*
 * Holds helpers for view transitions. Transition alpha is applied relative to a non-transition
 * alpha saved in a view tag. Matrices mapping between a view's own coordinates and its outermost
 * View ancestor's are built by recursing up the parent chain. A matrix can also be turned back
 * into pivot, translation, rotation and scale properties, and bounds can be set edge by edge.
 * mTmpFloats is a scratch array shared across calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public class ViewTransitionUtils {
    public float[] mTmpFloats;

    /**
     * Multiplies by the saved alpha when there is one; a saved 0.8 and a transition alpha of 0.5
     * give 0.4.
     */
    public void setTransitionAlpha(View view, float alpha) {
        final Float savedAlpha = (Float) view.getTag(TransitionIds.save_non_transition_alpha);
        if (savedAlpha != null) {
            view.setAlpha(savedAlpha * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public float getTransitionAlpha(View view) {
        final Float savedAlpha = (Float) view.getTag(TransitionIds.save_non_transition_alpha);
        if (savedAlpha != null) {
            // Reverses setTransitionAlpha: 0.4 divided by the saved 0.8 gives back 0.5.
            return view.getAlpha() / savedAlpha;
        } else {
            return view.getAlpha();
        }
    }

    public void saveTransitionAlpha(View view) {
        // Saves only when nothing is stored yet, so nested transitions keep the first alpha
        // instead of one already faded.
        if (view.getTag(TransitionIds.save_non_transition_alpha) == null) {
            view.setTag(TransitionIds.save_non_transition_alpha, view.getAlpha());
        }
    }

    /**
     * Maps from the outermost View ancestor's coordinates into this view's own. Recursing first
     * applies the ancestors' steps before this view's. Each level adds back the parent's scroll,
     * subtracts its own left and top, then applies its inverted matrix. A matrix that cannot be
     * inverted is skipped.
     */
    public void computeInverseTransform(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            computeInverseTransform(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }

        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix localMatrix = view.getMatrix();
        if (!localMatrix.isIdentity()) {
            Matrix inverseMatrix = new Matrix();
            if (localMatrix.invert(inverseMatrix)) {
                matrix.postConcat(inverseMatrix);
            }
        }
    }

    public void clearSavedAlpha(View view) {
        // Only a visible view loses its saved alpha; invisible or gone views keep it.
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(TransitionIds.save_non_transition_alpha, null);
        }
    }

    /**
     * Maps local coordinates up to the outermost View ancestor. If identity-matrix parent chains
     * put a view at left 10, top 20 in a parent at left 100, scrolled 5 down, then (0,0) maps to
     * (110,15).
     */
    public void computeTransform(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            computeTransform(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());
        final Matrix localMatrix = view.getMatrix();
        if (!localMatrix.isIdentity()) {
            matrix.preConcat(localMatrix);
        }
    }

    public void setTransformFromMatrix(View view, Matrix matrix) {
        if (matrix == null || matrix.isIdentity()) {
            // Integer division puts the pivot at the center, so a width of 101 gives a pivot of
            // 50.
            view.setPivotX(view.getWidth() / 2);  // default Pivot == center
            view.setPivotY(view.getHeight() / 2);  // default Pivot == center
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        } else {
            // Created once on first use and reused after that.
            if (mTmpFloats == null) {
                mTmpFloats = new float[9];
            }

            matrix.getValues(mTmpFloats);

            // MSKEW_Y is taken as the sine of the rotation. The cosine is recovered with the sign
            // of MSCALE_X. A 180-degree matrix has sin 0 and MSCALE_X -1, so cos is -1, rotation
            // is 180 and both scales come out as 1.
            final float sin = mTmpFloats[Matrix.MSKEW_Y];
            final float cos = (float) Math.sqrt(1 - sin * sin) * (mTmpFloats[Matrix.MSCALE_X] < 0 ? -1 : 1);

            final float rotation = (float) Math.toDegrees(Math.atan2(sin, cos));
            // Scale is the diagonal divided by the cosine. An unrotated matrix with MSCALE_X 2
            // gives scaleX 2.
            final float cosValue = mTmpFloats[Matrix.MSCALE_X] / cos;
            final float sinValue = mTmpFloats[Matrix.MSCALE_Y] / cos;

            final float tx = mTmpFloats[Matrix.MTRANS_X];
            final float ty = mTmpFloats[Matrix.MTRANS_Y];

            // A zero pivot makes rotation and scale act about the origin, matching how the
            // matrix's translation was taken.
            view.setPivotX(0);
            view.setPivotY(0);

            view.setTranslationX(tx);
            view.setTranslationY(ty);

            view.setRotation(rotation);
            view.setScaleX(cosValue);
            view.setScaleY(sinValue);
        }
    }

    /**
     * Sets the four edges directly, outside layout, so a later layout pass can replace them.
     */
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
