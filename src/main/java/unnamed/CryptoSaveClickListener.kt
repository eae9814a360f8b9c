/*
 * Handles the crypto dialog's confirm button. It logs an analytics event built from the location
 * label and the login label. If rememberChoice is set, it saves the location label as the crypto
 * dialog choice. It then dismisses the dialog and opens the crypto flow through
 * CryptoDialogHelper.openTarget.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.ralnobex.MobileTrading.CryptoDialogHelper
import com.ralnobex.MobileTrading.TSA
import kotlin.jvm.internal.Ref

internal class CryptoSaveClickListener(
    val cryptoDialogHelper: CryptoDialogHelper,
    val rememberChoice: Ref.BooleanRef,
    val activity: FragmentActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Analytics.logEvent(
            String.format(
                "%s: Crypto %s Clicked",
                this.cryptoDialogHelper.locationTag.label,
                this.cryptoDialogHelper.getLoginButtonText()
            )
        )
        // The shared Ref is read at click time, so it holds whatever value its owner set before
        // the click.
        if (this.rememberChoice.element) {
            TSA.preferences.addCryptoHiddenLocation(this.cryptoDialogHelper.locationTag.label)
        }
        dialog?.dismiss()
        this.cryptoDialogHelper.openTarget(this.activity)
    }
}
