package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA

/** Marks the concierge notification defaults as set once the user's groups have been read from the server. */
class MarketDataListener : LoadConciergeRequest.Callback {
    override fun onSuccess(group: ArrayList<AlertGroup>) {
        TSA.preferences.setConciergeDefaultsSet(true)
    }

    override fun onError(errorCode: NetworkErrors.ErrorCode, errorMessage: String) {
        Log.w(TSA.logTag, "Concierge groups not read: $errorMessage")
    }
}
