/*
 * When the bound view is tapped, opens a fixed external information page through
 * LoginActivity.openUrl.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

class ProviderLinkClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(w: View) {
        LoginActivity.openUrl(activity, "https://info.partner.example/tool/us-stock/sp-message.html")
    }
}
