package unnamed

import android.widget.CompoundButton
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

/** "Save with Smart Lock" toggled: the activity switches the credential store. */
class SmartLockCheckedListener(private val activity: LoginSecuritySettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.onSaveUsingSmartLockChanged(isChecked)
    }
}
