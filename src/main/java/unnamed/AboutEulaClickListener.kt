package unnamed

import android.view.View
import com.ralnobex.MobileTrading.R

class AboutEulaClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(w: View) {
        Analytics.logEvent("About Fragment: EULA Clicked")
        val fragmentManager = fragment.activity?.supportFragmentManager
        val builder: ConfirmationDialogBuilder = ConfirmationDialogs.builder(
            fragment.context, R.string.terms_of_use, R.string.first_login_disclaimer
        )
        builder.setTheme(R.style.Theme_Now_light)
        builder.setIcon(R.drawable.ic_notification_icon)
        builder.setOkText(fragment.context?.getString(R.string.ok))
        builder.build().show(fragmentManager, "")
    }

}
