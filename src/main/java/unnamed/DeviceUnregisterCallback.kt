package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA

internal class DeviceUnregisterCallback(private val deviceToken: String) :
    UnregisterSubscriptionsRequest.Listener {
    override fun onUnregistered() {
        Log.i(TSA.logTag, "Device UnRegistration Succeeded")

        TSA.globalPreferences.setSubscriptionId("");//We are unregistered, so let's remove the subscription ID
        TSA.globalPreferences.setDeviceId("");//We are unregistered, so let's remove the device ID.
        TSA.registerDevice(deviceToken)
    }

    override fun onUnregisterFailed(errorCode: StreamErrors.ErrorCode?, message: String?) {
        Log.w(TSA.logTag, "Device UnRegistration Failed: $message")
        TSA.registerDevice(deviceToken)
    }
}
