/*
 * Callable that opens the trade screen for an instrument, with its origin set to symbol detail,
 * and then finishes the current activity.
 */
package unnamed

import android.app.Activity
import com.ralnobex.MobileTrading.TradeActivity

class TradeLauncher(private val tab: String?, private val activity: Activity) : (Instrument) -> Unit {
    
    override operator fun invoke(quote: Instrument) {
        launchTrade(quote)
    }
    
    private fun launchTrade(instrument: Instrument) {
        val builder = TradeActivity.newBuilder(0)
        builder.setInstrument(instrument)
        builder.setOrigin(QuoteSource.SymbolDetail)

        // The tab string is used as the account key only when it is non-empty; otherwise no
        // account key is set.
        if (!StringUtils.isEmpty(this.tab)) {
            builder.setAccountKey(this.tab)
        }
        builder.start(this.activity)
        this.activity.finish()
    }

}
