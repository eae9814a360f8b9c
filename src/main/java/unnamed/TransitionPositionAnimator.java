package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class TransitionPositionAnimator {

	/**
	 * Animates a view to a set translation from current or custom position. If a custom position is
	 * not set animation is from the current position. The view's translations are automatically
	 * reset at the end of the animation to restore its original state.
	 *
	 * @param view           View to animate.
	 * @param values         Captured values whose view holds the stored position tag.
	 * @param x              Starting x position of view.
	 * @param y              Starting y position of view.
	 * @param fromTranslateX X translation to start from when no position is stored.
	 * @param fromTranslateY Y translation to start from when no position is stored.
	 * @param toTranslateX   X translation value.
	 * @param toTranslateY   Y translation value.
	 * @return the animator, or null when there is nothing to animate.
	 */
	public static Animator animatePosition(View view, CapturedValues values,
										   int x, int y,
										   float fromTranslateX, float fromTranslateY,
										   float toTranslateX, float toTranslateY,
										   TimeInterpolator interpolator) {
		float originalX = view.getTranslationX();
		float originalY = view.getTranslationY();

		// Start from the position stored in the view's tag, if any.
		int[] position = (int[]) values.view.getTag(TransitionIds.transition_position);
		if (position != null) {
			fromTranslateX = (position[0] - x) + originalX;
			fromTranslateY = (position[1] - y) + originalY;
		}

		// Add position offset to the translation offsets.
		int startX = x + Math.round(fromTranslateX - originalX);
		int startY = y + Math.round(fromTranslateY - originalY);
		view.setTranslationX(fromTranslateX);
		view.setTranslationY(fromTranslateY);

		Animator translationAnimator = null;
		if ((fromTranslateX != toTranslateX) || (fromTranslateY != toTranslateY)) {
			translationAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
					PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromTranslateX, toTranslateX),
					PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromTranslateY, toTranslateY));
			TranslationListener offsetListener = new TranslationListener(view, values.view,
					startX, startY, originalX, originalY);
			translationAnimator.addListener(offsetListener);
			AnimatorHelper.addPauseListener(translationAnimator, offsetListener);
			translationAnimator.setInterpolator(interpolator);
		}

		return translationAnimator;
	}

	/**
	 * Stops an animating view in its tracks, storing its current position to a tag so it
	 * can be restored at the start of the next animation.  Also translates the view back
	 * to the position that it started from.
	 */
	private static class TranslationListener extends AnimatorListenerAdapter {
		public final View view;
		public final View taggedView;
		public final int offsetX;
		public final int offsetY;
		public final float originalX;
		public final float originalY;
		public int[] savedPosition;
		public float pausedX;
		public float pausedY;

		public TranslationListener(View view, View taggedView, int x, int y,
								   float originalX, float originalY) {
			this.view = view;
			this.taggedView = taggedView;
			this.offsetX = x - Math.round(this.view.getTranslationX());
			this.offsetY = y - Math.round(this.view.getTranslationY());
			this.originalX = originalX;
			this.originalY = originalY;
			this.savedPosition = (int[]) this.taggedView.getTag(TransitionIds.transition_position);
			if (savedPosition != null) {
				this.taggedView.setTag(TransitionIds.transition_position, null);
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			if (savedPosition == null) {
				savedPosition = new int[2];
			}

			savedPosition[0] = Math.round(offsetX + view.getTranslationX());
			savedPosition[1] = Math.round(offsetY + view.getTranslationY());
			taggedView.setTag(TransitionIds.transition_position, savedPosition);
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			view.setTranslationX(originalX);
			view.setTranslationY(originalY);
		}

		@Override
		public void onAnimationPause(Animator animation) {
			pausedX = view.getTranslationX();
			pausedY = view.getTranslationY();
			view.setTranslationX(originalX);
			view.setTranslationY(originalY);
		}

		@Override
		public void onAnimationResume(Animator animation) {
			view.setTranslationX(pausedX);
			view.setTranslationY(pausedY);
		}
	}
}
