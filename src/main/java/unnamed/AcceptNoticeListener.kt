package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.activity.LoginSecuritySettingsActivity

/** The save-on-device notice accepted: credentials are kept on the device. */
class AcceptNoticeListener(private val activity: LoginSecuritySettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        TSA.globalPreferences.setCredentialStore(CredentialStore.Local)
        dialog.dismiss()
    }
}
