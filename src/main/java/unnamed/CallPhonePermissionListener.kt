package unnamed

import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralnobex.MobileTrading.login.LoginActivity

/**
 * Listener that requests the call phone permission if needed, otherwise lets the activity place the call.
 */
class CallPhonePermissionListener(val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Check for permission to use the Call Tel action.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.CALL_PHONE), PermissionRequestCodes.CALL_PHONE)
        } else {
            LoginActivity.callPhone(activity)
        }
    }
}
