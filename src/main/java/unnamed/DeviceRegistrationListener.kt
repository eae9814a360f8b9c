/*
 * Handles the outcome of device registration: on success it logs and stores the preferences'
 * fcmToken as the registered device id, and on failure it only logs a warning.
 */
package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA

class DeviceRegistrationListener : DeviceRegistrationManager.RegistrationCallback {
    override fun onSuccess() {
        Log.i(TSA.logTag, "Device Registration Succeeded")
        TSA.globalPreferences.setRegisteredDeviceId(TSA.globalPreferences.fcmToken)
    }

    override fun onFailure(errorCode: StreamErrors.ErrorCode?, errorMessage: String?) {
        Log.w(TSA.logTag, "Device Registration Failed: $errorMessage")
    }
}
