/*
 * Handles the result of unregistering push subscriptions. Either way, the device is then
 * registered again through the messaging service. The stored push token and registered device id
 * are cleared first only on success.
 */
package unnamed

import android.util.Log
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.service.TSFirebaseMessagingService

class FirebaseUnregisterCallback(@JvmField val service: TSFirebaseMessagingService) : UnregisterSubscriptionsRequest.Listener {

  override fun onUnregistered() {
    Log.i("MyFirebaseMsgService", "Device UnRegistration Succeeded")
    // Both values are cleared before callRegisterDevice runs, so that call finds them empty.
    TSA.globalPreferences.setFCMToken("")
    TSA.globalPreferences.setRegisteredDeviceId("")
    TSFirebaseMessagingService.callRegisterDevice(this.service)
  }

  override fun onUnregisterFailed(errorCode: StreamErrors.ErrorCode?, message: String?) {
    var text: String? = message
    // A null message is logged as an empty string rather than as the text null.
    if (message == null) {
      text = ""
    }

    Log.w("MyFirebaseMsgService", "Device UnRegistration Failed: $text")
    TSFirebaseMessagingService.callRegisterDevice(this.service)
  }
}
