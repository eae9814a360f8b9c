/*
 * Click handler that shows the crypto dialog for the Login location; the clicked view itself is
 * not used.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.CryptoDialogHelper
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * Listener to handle displaying the crypto popup.
 */
class CryptoLoginClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CryptoDialogHelper.showForLocation(activity, CryptoDialogHelper.LocationTag.Login)
    }
}
