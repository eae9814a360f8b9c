package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.service.TSFirebaseMessagingService

/**
 * After a changed push token: once the old token is unregistered, forgets it and registers the
 * device with the new one; a failed unregister keeps the old token so the next change retries.
 */
class UnregisterListener(private val service: TSFirebaseMessagingService) : UnregisterSubscriptionsRequest.Listener {
    override fun onUnregistered() {
        TSA.globalPreferences.setRegisteredDeviceId("")
        TSFirebaseMessagingService.callRegisterDevice(service)
    }

    override fun onUnregisterFailed(errorCode: StreamErrors.ErrorCode?, message: String?) {
        Log.w(TSA.logTag, "Device unregistration failed: $message")
    }
}
