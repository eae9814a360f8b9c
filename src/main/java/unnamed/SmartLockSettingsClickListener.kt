package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

/** The leave-the-app dialog's "take me to Smart Lock settings": opens the passwords site. */
class SmartLockSettingsClickListener(private val activity: LoginSecuritySettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.openPasswordsSite()
    }
}
