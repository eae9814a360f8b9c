/*
 * Forwards each tap on its view to the login security activity, which opens the passwords site.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

/** "Manage": opens the passwords site. */
class PasswordsSiteClickListener(private val activity: LoginSecuritySettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openPasswordsSite()
    }
}
