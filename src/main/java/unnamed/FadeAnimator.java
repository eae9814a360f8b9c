/*
 * Builds alpha animators that fade a target from 0 to 1 and report completion through the Callback
 * via a CallbackListener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class FadeAnimator {
    public static ObjectAnimator createFadeAnimator(Object obj, Callback callback) {
        // Uses a default duration of 300 ms.
        return createFadeAnimator(obj, 300, callback);
    }

    public static ObjectAnimator createFadeAnimator(Object obj, int i, Callback callback) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(obj,"alpha", new float[]{0.0f, 1.0f});
        // setDuration works on the same animator, which is returned unstarted, so the caller must
        // call start.
        Animator objectAnimator = ofFloat.setDuration(i);
        objectAnimator.addListener(new CallbackListener(callback));
        return ofFloat;
    }

    public interface Callback {
        void onAnimationEnd();
    }

    /** Tells the Callback when the fade ends. */
    static class CallbackListener extends AnimatorListenerAdapter {
        private final Callback callback;

        CallbackListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            callback.onAnimationEnd();
        }
    }
}
