/*
 * The "learn more" button of a screen's preview-mode banner.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment

class PreviewLearnMoreListener(private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        Analytics.logEvent("Preview Mode: Learn More Clicked")
        ThemeAttrs.openLearnMore(fragment.context)
    }
}
