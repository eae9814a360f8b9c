/*
 * When the dialog is dismissed, this logs an analytics event that names the crypto label, unless
 * the shared flag is set.
 */
package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.CryptoDialogHelper
import kotlin.jvm.internal.Ref

class CryptoDialogDismissListener(private val helper: CryptoDialogHelper, private val state: Ref.BooleanRef) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        // The flag is shared by reference, so setting it anywhere before dismissal suppresses the
        // event.
        if (!state.element) {
            val crypto = helper.locationTag.label
            Analytics.logEvent(String.format("%s: Crypto Dialog Dismissed", crypto))
        }
    }

}
