/*
 * When the animation ends, progressView is set to GONE if visible is true and to VISIBLE
 * otherwise, the reverse of the flag. A null progressView is skipped.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.ralnobex.MobileTrading.login.LoginActivity

internal class HideViewAnimatorListener(val activity: LoginActivity, val visible: Boolean) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val progressContainer = activity.progressView
        progressContainer?.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
