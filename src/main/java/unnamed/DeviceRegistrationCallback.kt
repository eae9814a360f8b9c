/*
 * Reacts to device registration results. Success logs and stores the device token as
 * registered; failure logs only the message, or an empty one when none is given, and
 * ignores the error code.
 */
package unnamed

import android.util.Log

import com.ralnobex.MobileTrading.TSA

/**
 * Callback for registering the device.
 */
class DeviceRegistrationCallback : DeviceRegistrationManager.RegistrationCallback {
    /**
     * Called if the device is successfully registered.
     */
    override fun onSuccess() {
        Log.i("MyFirebaseMsgService", "Device Registration Succeeded")

        // Inside with, both setRegisteredDeviceId and fcmToken resolve on TSA.globalPreferences.
        with(TSA.globalPreferences) {
            setRegisteredDeviceId(fcmToken)
        }
    }

    /**
     * Log error message if device registration fails
     */
    override fun onFailure(errorCode: StreamErrors.ErrorCode?, errorMessage: String?) {
        Log.w("MyFirebaseMsgService", "Device Registration Failed: ${errorMessage ?: ""}")
    }
}
