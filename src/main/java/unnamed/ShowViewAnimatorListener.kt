/*
 * When the animation ends, the activity's loadingView is shown if visible is true and set to GONE
 * otherwise. loadingView must be non-null at that moment.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.ralnobex.MobileTrading.login.LoginActivity

internal class ShowViewAnimatorListener(val activity: LoginActivity, val visible: Boolean) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.loadingView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
