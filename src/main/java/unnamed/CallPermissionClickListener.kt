/*
 * On click, this places a phone call through the login screen if the call permission is already
 * granted, and otherwise asks the user for it.
 */
package unnamed

import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralnobex.MobileTrading.login.LoginActivity

class CallPermissionClickListener(private val activity: LoginActivity) : View.OnClickListener {
     override fun onClick(view: View) {
        // Any result other than 0 (PERMISSION_GRANTED) means the permission is missing, so this
        // click only requests it and places no call.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CALL_PHONE") != 0) {
            val permissions = arrayOfNulls<String>(1)
            permissions[0] = "android.permission.CALL_PHONE"
            ActivityCompat.requestPermissions(this.activity, permissions, PermissionRequestCodes.CALL_PHONE)
        } else {
            LoginActivity.placePhoneCall(this.activity)
        }
    }
}
