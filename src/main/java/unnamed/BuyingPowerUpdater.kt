/*
 * Receives buying-power results for an order confirmation dialog and writes the figure that
 * matches the order's asset type into it, replacing the loading indicator.
 */
package unnamed

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.ralnobex.MobileTrading.R
import java.math.BigDecimal

internal class BuyingPowerUpdater(private val account: OrderConfirmDialog, val dialog: Dialog, val updater: BuyingPowerRequest, val accountId: String) : BuyingPowerRequest.Listener {
    override fun onError(code: ApiError.ApiErrorCode?, message: String?) {
        // Only recoverable errors are retried, after 5 seconds; a retry that fails again schedules
        // another one the same way.
        if (code == ApiError.ApiErrorCode.Recoverable) {
            // Add a delay in case this is a temporary error
            Handler().postDelayed(BuyingPowerRefresher(this), 5000)
        }
    }

    override fun onBuyingPower(buyingPower: BuyingPower?) {
        // The dialog may have been dismissed before the response arrived; in that case the result
        // is dropped.
        if (dialog.isShowing) {
            // The asset type comes from the first confirm response and selects option, equity or
            // general buying power.
            val assetType = AssetType.fromName(account.orderConfirmResponses.get(0).assetType)
            val cash: BigDecimal?
            if (assetType.isOption()) {
                cash = if (buyingPower == null) null else buyingPower.getOptionBuyingPower()
            } else if (assetType === AssetType.Equity) {
                cash = if (buyingPower == null) null else buyingPower.getEquityBuyingPower()
            } else {
                cash = if (buyingPower == null) null else buyingPower.getBuyingPower()
            }

            // A null buying power or null amount leaves both views as they are.
            if (cash != null) {
                (dialog.findViewById<View>(ResourceIds.buying_power_value) as TextView).setText(dialog.context.getString(R.string.cash_display,
                        PercentFormatter.format(cash)))
                dialog.findViewById<View>(ResourceIds.buying_power_value)?.setVisibility(View.VISIBLE)
                dialog.findViewById<View>(ResourceIds.buying_power_value_indicator)?.setVisibility(View.GONE)
            }
        }
    }
}
