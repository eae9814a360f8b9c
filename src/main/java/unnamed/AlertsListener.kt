package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA

/** Marks the default order-execution notification topics as saved once the server has them. */
class AlertsListener : SaveAlertsRequest.Callback {
    override fun onSuccess(topic: AlertTopic) {
        TSA.preferences.setOxNotificationsDefaultsSet(true)
    }

    override fun onError(errorCode: NetworkErrors.ErrorCode, errorMessage: String) {
        Log.w(TSA.logTag, "Default notification topics not saved: $errorMessage")
    }
}
