package unnamed

import android.view.View
import com.ralnobex.MobileTrading.login.LoginActivity

class CallPermissionClickListener(private val activity: LoginActivity) : View.OnClickListener {
     override fun onClick(view: View) {
        if (Ve.a(this.activity, "android.permission.CALL_PHONE") != 0) {
            val permissions = arrayOfNulls<String>(1)
            permissions[0] = "android.permission.CALL_PHONE"
            Ie.a(this.activity, permissions, RequestCodes.CALL_PHONE)
        } else {
            LoginActivity.placePhoneCall(this.activity)
        }
    }
}
