package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * Listener to handle the cautionary statement click event.
 */
class CautionLinkClickListener(val loginActivity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        LoginActivity.openUrl(loginActivity, "https://info.brokerage.example/us-stock/guide/caution.html")
    }
}
