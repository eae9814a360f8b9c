/*
 * Repeats the buying-power request for the account, but only while the order confirmation dialog
 * is still showing.
 */
package unnamed

import com.ralnobex.MobileTrading.TSA

internal class BuyingPowerRefresher(private val updater: BuyingPowerUpdater) : Runnable {
    override fun run() {
        if (updater.dialog.isShowing) {
            updater.updater.requestBuyingPower(updater.accountId, TSA.session.authToken)
        }
    }
}
