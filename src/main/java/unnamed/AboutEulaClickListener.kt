/*
 * Handles taps on the About screen's terms-of-use link. It logs an analytics event, then shows a
 * light-themed confirmation dialog built from string resources, with an OK accept button.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.R

class AboutEulaClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(w: View) {
        Analytics.logEvent("About Fragment: EULA Clicked")
        // This comes from the hosting activity, so it is null while the fragment is detached from
        // one.
        val fragmentManager = fragment.activity?.supportFragmentManager
        val builder: ConfirmationDialogs.Builder = ConfirmationDialogs.createWithResources(
            fragment.requireContext(), R.string.terms_of_use, R.string.first_login_disclaimer
        )
        builder.setThemeResId(R.style.Theme_Now_light)
        builder.setIconResId(R.drawable.ic_notification_icon)
        builder.setAcceptText(fragment.context?.getString(R.string.ok))
        builder.build().show(fragmentManager!!, "")
    }

}
