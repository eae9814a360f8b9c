package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.CryptoDialogHelper

class CryptoDialogDismissListener(private val helper: CryptoDialogHelper, private val state: jHa) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        if (!state.a) {
            val crypto = helper.locationTag.label()
            Analytics.logEvent(String.format("%s: Crypto Dialog Dismissed", crypto))
        }
    }

}
