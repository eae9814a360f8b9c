/*
 * Removes the animation listener from the view's animator once an animation ends, so later
 * animations don't trigger it.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ClearListenerOnEnd(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.animate().setListener(null)
    }
}
