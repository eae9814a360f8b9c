package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

/** The save-on-device notice declined: the box is unticked again, which leaves nothing stored. */
class DeclineNoticeListener(private val activity: LoginSecuritySettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.saveOnDeviceCheckBox?.isChecked = false
        dialog.dismiss()
    }
}
