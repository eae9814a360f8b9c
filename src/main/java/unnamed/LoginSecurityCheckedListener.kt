/*
 * Forwards each change in the switch's checked state to the settings screen's save-username
 * handler; the button itself is ignored.
 */
package unnamed

import android.widget.CompoundButton
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

class LoginSecurityCheckedListener(private val activity: LoginSecuritySettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        this.activity.onSaveUsernameChanged(isChecked)
    }
}
