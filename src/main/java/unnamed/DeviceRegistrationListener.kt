package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA

class DeviceRegistrationListener : DeviceRegistrar.RegistrationCallback {
    override fun onSuccess() {
        Log.i(TSA.getLogTag(), "Device Registration Succeeded")
        TSA.globalPreferences.saveDeviceToken(TSA.globalPreferences.deviceToken())
    }

    override fun onFailure(errorCode: StreamErrors.ErrorCode?, errorMessage: String?) {
        Log.w(TSA.getLogTag(), "Device Registration Failed: $errorMessage")
    }
}
