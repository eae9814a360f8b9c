/*
 * Forwards each change in the checked state to the settings screen's save-on-device handler,
 * passing only the new state.
 */
package unnamed

import android.widget.CompoundButton
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

class LoginSecurityOtherCheckedListener(private val activity: LoginSecuritySettingsActivity) : CompoundButton.OnCheckedChangeListener {
     override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        this.activity.onSaveOnDeviceChanged(isChecked)
    }
}
