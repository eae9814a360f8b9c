/*
 * Runnable that, when run, registers its activity with CryptoDialogHelper.ReturnDialogController.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.ralnobex.MobileTrading.CryptoDialogHelper

class ReturnDialogRunnable(val activity: FragmentActivity) : Runnable {

    override fun run() {
        CryptoDialogHelper.ReturnDialogController.register(activity)
    }
}
