/*
 * Handles the crypto dialog's decline button. If rememberChoice is set, it saves the location
 * label as the choice, logs a "no thanks" analytics event and marks dismissFlag before dismissing.
 */
package unnamed

import android.content.DialogInterface
import com.ralnobex.MobileTrading.CryptoDialogHelper
import com.ralnobex.MobileTrading.TSA
import kotlin.jvm.internal.Ref

class CryptoNoThanksListener(
    val cryptoDialogHelper: CryptoDialogHelper,
    val rememberChoice: Ref.BooleanRef,
    val dismissFlag: Ref.BooleanRef
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (this.rememberChoice.element) {
            TSA.preferences.addCryptoHiddenLocation(this.cryptoDialogHelper.locationTag.label)
        }

        Analytics.logEvent(
            String.format(
                "%s: Crypto Dialog no thanks clicked",
                this.cryptoDialogHelper.locationTag.label
            )
        )
        // Setting the shared flag lets any code holding the same Ref see that this button closed
        // the dialog.
        this.dismissFlag.element = true
        dialog.dismiss()
    }
}
