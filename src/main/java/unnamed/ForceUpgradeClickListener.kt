/*
 * Handles the force-upgrade dialog's button: it logs an analytics event, then opens the app's Play
 * Store details page, choosing the package id by the Japan-edition feature flag.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ralnobex.MobileTrading.login.SplashScreenActivity

internal class ForceUpgradeClickListener(private val activity: SplashScreenActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Analytics.logEvent("Force Upgrade Dialog Upgrade Clicked")

        val url = StringBuilder("https://play.google.com/store/apps/details?id=")
        if (FeatureFlags.isJapanEdition) {
            url.append("jp.co.monex.RalnoBexMobileUSEQ")
        } else {
            url.append("com.ralnobex.MobileTrading")
        }
        // ACTION_VIEW on the store URL lets the system pick a market app or a browser.
        val goToMarket = Intent(Intent.ACTION_VIEW,
                Uri.parse(url.toString()))
        activity.startActivity(goToMarket)
    }
}
